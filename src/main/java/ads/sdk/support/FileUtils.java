package ads.sdk.support;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.minovex.adsdk.common.AdSdk;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class FileUtils {
    /**
     * Returns null until the SDK has an Application. Otherwise returns "<filesDir>/adsdk", adding
     * the slash only when it is missing, and creates the directory if needed.
     */
    static File getAdsDir() {
        Application context = AdSdk.getInstance().getApplication();

        if (context == null) {
            return null;
        }
        String path = context.getFilesDir().getPath();


        if (path.endsWith("/")) {
            path = path + "adsdk";
        } else {
            path = path + "/adsdk";
        }

        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Returns null when the file is absent or when opening or deserializing fails. Errors are
     * printed, not thrown.
     */
    public static Object readObject(String fileName) {
        Object obj = null;
        File file = new File(getAdsDir(), fileName);
        if (!file.exists()) {
            return obj;
        }
        FileInputStream fin = null;
        ObjectInputStream in = null;
        try {
            fin = new FileInputStream(file);
            in = new ObjectInputStream(fin);
            obj = in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close failures are swallowed so the result already read is still returned.
            try {
                if (fin != null) {
                    fin.close();
                }

                if (in != null) {
                    in.close();
                }
            } catch (Throwable ignored) {
            }

        }

        return obj;
    }
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static String readAsset(Context context, String link){
        if(context==null||TextUtils.isEmpty(link)){
            return "";
        }

        InputStream in = null;
        try {
            in = context.getResources().getAssets().open(link);

            final byte[] buff = new byte[1024];
            ByteArrayOutputStream builder = new ByteArrayOutputStream();
            int len;

            // Stops when read returns 0 or -1. The collected bytes are decoded with the platform
            // default charset.
            while ((len = in.read(buff)) > 0){
                builder.write(buff, 0, len);
            }

            in.close();
            return builder.toString();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static String readFile(File file){
        if(file == null || !file.exists()){
            return "";
        }

        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));

            final byte[] buff = new byte[1024];
            ByteArrayOutputStream builder = new ByteArrayOutputStream();
            int len;

            while ((len = in.read(buff)) > 0){
                builder.write(buff, 0, len);
            }

            in.close();
            return builder.toString();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

}
