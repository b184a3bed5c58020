/*
 * Reports ad-conversion events keyed on the device OAID. initOCPX must run first: it stores the
 * activity, starts the OAID lookup, opens the "ocpxeve" preferences and queues a launch id plus
 * any splash ids recorded earlier by splashEve. appEve sends at once when the OAID is known and
 * queues the id otherwise. Per-event counters cap each event at eventMax sends and are added to
 * the id, so repeats report different ids. When the OAID arrives, the queued ids are sent on the
 * UI thread.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.daidai.jieya.CusActivity;
import com.heytap.nearx.okhttp3.OkHttpClient;
import com.heytap.nearx.okhttp3.Request;
import com.heytap.nearx.okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

public class OpEvent {
    public static final String TAG = "OpEvent";
    CusActivity app = null;
    private static OpEvent opobj = null;

    /**
     * Created lazily on first call and shared by all callers.
     */
    public static OpEvent getInstance() {
        if (opobj == null) {
            opobj = new OpEvent();
        }
        return opobj;
    }

    private String pkgName = "";
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";
    /**
     * Counters run from 0 to 99, so each event produces at most 100 reported ids.
     */
    private int eventMax = 100;
    private ArrayList<Integer> sp_ids = new ArrayList<>();
    private ArrayList<Integer> ids = new ArrayList<>();
    private SharedPreferences mPreferences;

    public void initOCPX(CusActivity app) {
        this.app = app;
        pkgName = app.getPackageName();
        getOaid();
        mPreferences = this.app.getSharedPreferences("ocpxeve", Context.MODE_PRIVATE);
        // Example: the first launch (k=0) queues id 1, the third launch (k=2) queues 61002, and
        // from k=100 nothing is queued although the counter keeps rising.
        int k = mPreferences.getInt("EActive", 0);
        if (k == 0) ids.add(1);
        else if (k < eventMax) ids.add(61000 + k);
        mPreferences.edit().putInt("EActive", ++k).commit();

        // Example: a recorded 11000 with stored counter 3 is queued as 11003 and the counter
        // becomes 4.
        if (sp_ids.size() > 0)
            for (int i = 0; i < sp_ids.size(); i++) {
                int kk = mPreferences.getInt("E" + sp_ids.get(i), 0);
                if (kk < eventMax) {
                    ids.add(sp_ids.get(i) + kk);
                    mPreferences.edit().putInt("E" + sp_ids.get(i), ++kk).commit();
                }
            }
    }

    // 开屏事件先记录，在initOCPX中加入上报队列
    public void splashEve(int id) {
        Log.e(TAG, "splashEve id ===  " + id);
        // Ids recorded after initOCPX stay here until initOCPX is called again.
        sp_ids.add(id);
    }

    // 广告事件上报
    public void appEve(int id) {

        Log.e(TAG, "appEve id ===  " + id);
        // Needs initOCPX to have run, since mPreferences is set there. Example: appEve(21000) with
        // counter 4 tries 21004 and stores 5.
        int kk = mPreferences.getInt("E" + id, 0);
        if (kk < eventMax) {
            int tmpid = id + kk;
            // Queues the id only while the OAID is unknown; the counter advances whether the id is
            // sent or queued.
            if (!ocpxUpload(tmpid))
                ids.add(tmpid);
            mPreferences.edit().putInt("E" + id, ++kk).commit();
        } else
            Log.e(TAG, "最多上报eventMax次，以后不再上报");
    }

    void getOaid() {
        MdidSdkHelper.InitSdk(app.getApplicationContext(), true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                // With no supplier, oaid stays empty, so queued ids are never flushed and later
                // appEve calls keep queuing.
                if (null == _supplier) {
                    Log.e(TAG, "oaid 获取失败");
                    return;
                }
                oaid = _supplier.getOAID();
                Log.e(TAG, "获取 oaid ==== : " + oaid);
                // The queue flush runs on the activity's UI thread rather than the SDK's callback
                // thread.
                app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (oaid.length() > 0 && OpEvent.getInstance().ids.size() > 0) {
                            for (int i = 0; i < OpEvent.getInstance().ids.size(); i++) {
                                ocpxUpload(OpEvent.getInstance().ids.get(i));
                            }
                        }
                    }
                });

            }
        });
    }

    boolean ocpxUpload(int id) {
        Log.e(TAG, "ocpxUpload 上报 ===  " + id);
        // True means a request thread was started, not that the server accepted it; the outcome is
        // only logged.
        if (oaid.length() > 0) {
            // dataType is the id itself for ids of 1 or less and 20 otherwise: id 1 sends 1 and
            // 61002 sends 20.
            final String str_url = "https://report.example/ads/ocpx_report?oaid=" + oaid + "&pkg=" + pkgName + "&dataType=" + (id > 1 ? 20 : id) + "&customType=" + id;
            Log.e(TAG, "请求 == " + str_url);
            // The blocking call runs on its own thread because Android does not allow network
            // access on the main thread.
            new Thread() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(str_url).build();
                    // try-with-resources closes the response; a non-success status is turned into
                    // an IOException and only printed.
                    try (Response response = client.newCall(request).execute()) {
                        if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
                        Log.e(TAG, "请求返回 == " + response.body.string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }.start();
            return true;
        } else return false;
    }
}
