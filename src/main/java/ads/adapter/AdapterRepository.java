/*
 * Keeps one registry of ad network adapters. Platforms registered through addPlatform are turned
 * into adapter instances by reflection in loadAdapters and stored per platform. They are then
 * initialized through initAdapter, either one at a time or in a batch by initPreInitPlatforms. Two
 * sets track which adapters were initialized and which reported failure. The expected order is
 * addPlatform for each network, then loadAdapters, then init; getAdapter and initPreInitPlatforms
 * find nothing for a platform until loadAdapters has run.
 */
package ads.adapter;

import android.text.TextUtils;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.InitListener;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.common.util.Logger;
import com.minovex.adsdk.core.AdEventReporter;
import com.minovex.adsdk.core.DataRepository;
import com.minovex.adsdk.core.config.AdConfigManager;
import com.minovex.adsdk.core.config.model.platform.PlatformConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdapterRepository {
  private final Set<Platform> platforms = new HashSet<>();// 所有包含的平台
  private final Set<Adapter> initializedAdapters = new HashSet<>();// 已经进行过init的
  /**
   * Holds adapters whose init threw or whose listener called onError; onSuccess removes the entry
   * again, so membership follows the latest reported outcome.
   */
  private final Set<Adapter> failedAdapters = new HashSet<>();

  /**
   * Filled only by loadAdapters; ADMOB and ADMOBMEDIATION may map to one shared instance.
   */
  private final Map<Platform, Adapter> adaptersByPlatform = new HashMap<>();

  /**
   * Drained from the front by initPreInitPlatforms, so it must be a mutable list; null is treated
   * like an empty list.
   */
  private List<Platform> preInitPlatforms;


  private AdapterRepository() {
  }

  /**
   * The holder class is initialized on its first use, so the single instance is created on the
   * first getInstance call.
   */
  public static AdapterRepository getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private static class InstanceHolder {

    private static final AdapterRepository INSTANCE = new AdapterRepository();
  }

  /**
   * Instantiates the adapter class for a platform by name through its no-arg constructor. Returns
   * null for a platform without a case, or when loading, instantiating or casting throws; catching
   * Throwable also covers linkage errors from a network library that is absent at runtime.
   */
  private Adapter createAdapter(Platform platform) {
    Adapter adapter = null;
    try {
      switch (platform) {
        case FACEBOOK:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.facebook.FacebookAdapter").newInstance();
          break;
        case ADMOBMEDIATION:
        // Both AdMob platforms try the plain adapter first and fall back to the mediation adapter
        // only when that lookup throws an Exception. If the fallback also fails, the outer catch
        // returns null.
        case ADMOB: {
          Class<?> admobClass;
          try {
            admobClass = Class.forName("com.minovex.adsdk.mediation.admob.AdmobAdapter");
          }catch (Exception e){
            e.printStackTrace();
            admobClass = Class.forName("com.minovex.adsdk.mediation.admobmediation.AdmobMediationAdapter");
          }
          adapter = (Adapter) admobClass.newInstance();
          break;
        }
        case UNITY:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.unity.UnityAdapter").newInstance();
          break;
        case MOPUB:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.mopub.MopubAdapter").newInstance();
          break;
        case APPLOVIN:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.applovin.ApplovinAdapter").newInstance();
          break;
        case IRONSOURCE:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.ironsource.IronsourceAdapter").newInstance();
          break;
        case BUAD:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.buad.BuadAdapter").newInstance();
          break;
        case PANGLE:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.pangle.PangleAdapter").newInstance();
          break;
        case GDTAD:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.gdtad.GdtadAdapter").newInstance();
          break;
        case VUNGLE:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.vungle.VungleAdapter").newInstance();
          break;
        case SMAATO:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.smaato.SmaatoAdapter").newInstance();
          break;
        case CRITEO:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.criteo.CriteoAdapter").newInstance();
          break;
        case CHARTBOOST:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.chartboost.ChartboostAdapter").newInstance();
          break;
        case FYBER:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.fyber.FyberAdapter").newInstance();
          break;
        case INMOBI:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.inmobi.InmobiAdapter").newInstance();
          break;
        case AMAZON:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.amazon.AmazonAdapter").newInstance();
          break;
        case MINTEGRAL:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.mintegral.MintegralAdapter").newInstance();
          break;
        case TAPJOY:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.tapjoy.TapjoyAdapter").newInstance();
          break;
        case YANDEX:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.yandex.YandexAdapter").newInstance();
          break;
        case SIGMOB:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.sigmob.SigmobAdapter").newInstance();
          break;
        case KUAISHOU:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.kuaishou.KuaiShouAdapter").newInstance();
          break;
        case PUBMATIC:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.test.pubmatic.PubmaticAdapter").newInstance();
          break;
        case LEARNINGS:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.test.learnings.LearningsAdapter").newInstance();
          break;
        case BIDMACHINE:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.test.bidmachine.BidMachineAdapter").newInstance();
          break;
        case OPPO:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.test.oppo.OppoAdapter").newInstance();
          break;
        case MAIO:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.test.maio.MaioAdapter").newInstance();
          break;
        case TOPON:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.test.topon.ToponAdapter").newInstance();
          break;
        case NEND:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.test.nend.NendAdapter").newInstance();
          break;
        case ABUAD:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.test.abuad.ABuadAdapter").newInstance();
          break;
        case APS:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.test.aps.ApsAdapter").newInstance();
          break;
        case MYTARGET:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.test.mytarget.MyTargetAdapter").newInstance();
          break;
        case DISPLAYIO:
          adapter = (Adapter) Class.forName("com.minovex.adsdk.mediation.test.test.displayio.DisplayIoAdapter").newInstance();
          break;
      }
    } catch (Throwable e) {
      e.printStackTrace();
      return adapter;

    }return adapter;

  }

  /**
   * Only records the platform; no adapter exists until loadAdapters runs, and adding the same
   * platform twice has no effect.
   */
  public void addPlatform(Platform platform) {
    this.platforms.add(platform);
  }

  /**
   *  每个adapter都会调用这个方法
   * 已经init过的adapter不再重复init
   * init出现异常的adapter记为失败
   * */
  public void initAdapter(Adapter adapter) {
    try {
      if (adapter == null || initializedAdapters.contains(adapter)) {
        return;
      }
      // Marked before init runs, so an adapter whose init throws is never retried by later calls;
      // it only ends up in failedAdapters.
      initializedAdapters.add(adapter);

      // The logged duration covers only the time until init returns, not listener callbacks fired
      // after that.
      long stepTime = System.currentTimeMillis();

      // Config is looked up by the adapter's own platform name. If the lookup returns null,
      // reading appId throws, and the catch below marks the adapter failed.
      PlatformConfig p = DataRepository.getInstance().getPlatformConfig(adapter.getPlatform());
      adapter.init(AdConfigManager.getInstance().getApplication(), p.appId, p.getExtras(), new InitListener() {
        @Override
        public void onError(AdError error) {
          AdEventReporter.reportAdapterInitError(adapter.getPlatform(), error.getCode() + "", error.getMessage());
          failedAdapters.add(adapter);
        }

        @Override
        public void onSuccess() {
          // A success after an earlier error clears the failure, so isFailed becomes false again.
          failedAdapters.remove(adapter);
        }
      });

      if (Logger.isDebug()) {
        Logger.debug("ADSDK.AdapterRepository",
            "adapter init Platform" + " : " + adapter.getPlatform() + "  duration : " + Math
                .abs(System.currentTimeMillis() - stepTime));
      }
    } catch (Exception e) {
      e.printStackTrace();
      failedAdapters.add(adapter);
      Logger.error("ADSDK.AdapterRepository", "sendAdapter2MainThread() exception = " + e.toString());
    }
  }

  /**
   * Returns null before loadAdapters and for any platform whose adapter could not be created.
   */
  public Adapter getAdapter(Platform platform) {
    return adaptersByPlatform.get(platform);
  }

  /**
   * 在init之前，先反射创建所有厂商的adapter 初始化adaptersByPlatform，未必所有adapter都会被使用
   */
  public void loadAdapters() {
    long stepTime = System.currentTimeMillis();
    Adapter admobMediationAdapter = null;

    // A null adapter is skipped, so the map holds only platforms whose class loaded.
    for (Platform platform: this.platforms){
      Adapter adapter = createAdapter(platform);
      if (adapter == null) {
        continue;
      }

      // An adapter reporting the ADMOBMEDIATION name is held back instead of being stored under
      // the platform that produced it. For example, if ADMOB is registered and only the mediation
      // class is present, createAdapter(ADMOB) returns the fallback, and if that adapter reports
      // this name it is not stored under ADMOB inside the loop.
      if (TextUtils.equals(adapter.getPlatform(), Platform.ADMOBMEDIATION.getName())) {
        admobMediationAdapter = adapter;
      } else {
        adaptersByPlatform.put(platform, adapter);
      }
    }

    // This runs after the loop, so it overrides any ADMOB entry made in the loop and both AdMob
    // keys resolve to one instance. If several platforms yield such an adapter, only the last one
    // iterated is kept.
    if (admobMediationAdapter != null) {
      adaptersByPlatform.put(Platform.ADMOB, admobMediationAdapter);
      adaptersByPlatform.put(Platform.ADMOBMEDIATION, admobMediationAdapter);
    }

    Logger.debug("ADSDK.AdapterRepository", "reflect all platform use total  :"+(System.currentTimeMillis() - stepTime)+" init over size: " + this.platforms.size());
  }

  /** adapter是否已经init失败 */
  public boolean isFailed(Adapter adapter) {
    return this.failedAdapters.contains(adapter);
  }


  public void initPreInitPlatforms() {
    long stepTime = System.currentTimeMillis();
    // The size is captured before draining, because the list is empty once the loop ends.
    int preInitSize = this.preInitPlatforms != null ? this.preInitPlatforms.size() : 0;
    long stepPreInitTime;
    while (this.preInitPlatforms != null && !this.preInitPlatforms.isEmpty()) {
      // The platform is removed before its adapter is looked up, so the list is consumed even for
      // platforms without an adapter, and a repeated call finds it empty.
      Platform platform = this.preInitPlatforms.remove(0);//会移除一个
      Adapter adapter = adaptersByPlatform.get(platform);

      if (adapter != null) {
        stepPreInitTime = System.currentTimeMillis();

        // initAdapter skips adapters that were already initialized, so an adapter shared by ADMOB
        // and ADMOBMEDIATION is initialized only once.
        initAdapter(adapter);

        if (Logger.isDebug()) {
          Logger.debug("ADSDK.AdapterRepository",
              "preInitPlatform = " + platform.getName() + " cost：" + Math
                  .abs(System.currentTimeMillis() - stepPreInitTime));
        }
      }
    }

    if (Logger.isDebug() && preInitPlatforms != null) {
      Logger.debug("ADSDK.AdapterRepository", "preInitPlatform size: " + preInitSize+ " cost：" + Math
          .abs(System.currentTimeMillis() - stepTime));
    }
  }
}
