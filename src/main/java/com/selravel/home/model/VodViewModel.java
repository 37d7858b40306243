/*
 * Loads the verse of the day and the daily quote through Rx observables and posts each result into
 * its own LiveData for the UI to observe. Every subscription is collected in one container and
 * cleared when the ViewModel is cleared, so no callback posts after that point.
 */
package com.selravel.home.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.selravel.bean.daily.DodRepository;
import com.selravel.bean.daily.VodManager;

import com.minovex.adsdk.common.util.Logger;

import rx.subscriptions.CompositeSubscription;

public class VodViewModel extends ViewModel {

    /**
     * Callbacks use `postValue`, so results delivered on a background thread can still update
     * these LiveData.
     */
    private final MutableLiveData<VodInfo> vodLiveData = new MutableLiveData<>();
    private final MutableLiveData<DodInfo> dodLiveData = new MutableLiveData<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public LiveData<DodInfo> getDodLiveData() {
        return dodLiveData;
    }

    public LiveData<VodInfo> getVodLiveData() {
        return vodLiveData;
    }

    /**
     * Each call adds a new subscription without cancelling earlier ones, so the last load to
     * finish decides the posted value.
     */
    public void loadDayVod(boolean isNightMode, String date) {
        subscriptions.add(VodManager.getInstance().loadVodInfoAsync(date, isNightMode)
                .subscribe(vodInfo -> onDayVodLoaded(vodInfo), e -> {
                    Logger.error("VodViewModel", "initDayVod: get day vod error ");
                    e.printStackTrace();
                }));
    }

    private void onDayVodLoaded(VodInfo vodInfo) {
        Logger.info("VodViewModel", "initDayVod: get day vod success");
        vodLiveData.postValue(vodInfo);
    }

    /**
     * Works like `loadDayVod`: overlapping calls all stay subscribed, and whichever finishes last
     * decides the value.
     */
    public void loadDod(String quoteId) {
        subscriptions.add(DodRepository.getInstance().observeDod(quoteId)
                .subscribe(dodInfo -> onDodLoaded(dodInfo), e -> {
                    Logger.error("VodViewModel", "initDod: get Dod error ");
                    e.printStackTrace();
                }));
    }

    private void onDodLoaded(DodInfo dodInfo) {
        Logger.info("VodViewModel", "initDod: get dod success");
        dodLiveData.postValue(dodInfo);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // `clear` unsubscribes every collected load and leaves the container usable.
        subscriptions.clear();
        Logger.info("VodViewModel", "onCleared: ");
    }
}
