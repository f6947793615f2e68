/*
 * Shows a list of games fetched from the server, using a ListView backed by GameAdapter. Layout
 * and view ids are looked up by resource name through ResourceUtil. LoadGameData builds a signed
 * GamesRequest and enqueues a Retrofit call. The callback decodes the body into GamesBean objects,
 * appends them to mGameList and asks the adapter to redraw. mGameList is the same list given to
 * the adapter, so appending and then notifying is all a refresh needs.
 */
package com.evmevik.baelibrary.app;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.evmevik.baelibrary.model.request.GamesRequest;
import com.evmevik.baelibrary.model.response.BaseResponse;
import com.evmevik.baelibrary.model.response.GamesBean;
import com.evmevik.baelibrary.ui.adapter.GameAdapter;
import com.evmevik.baelibrary.utils.ResourceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GamesActivity extends BaseActivity {
    private ListView mGameListView;
    private GameAdapter mGameAdapter;
    /**
     * Static so other code can reach the application context through getmContext without an
     * activity instance. It stays null until the first onCreate.
     */
    private static Context mContext;
    public static Context getmContext()
    {
        return mContext;
    }

    /**
     * The adapter receives this list object itself, so every addAll here must be followed by
     * notifyDataSetChanged.
     */
    private List<GamesBean> mGameList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before any lookup below that passes mContext to ResourceUtil.
        mContext = getApplicationContext();
        super.onCreate(savedInstanceState);
        // Ids are resolved at runtime from names rather than through generated R constants.
        setContentView(ResourceUtil.getIdByName(mContext,"layout","lbd_bae_list_pop"));
        mGameListView = (ListView) findViewById(ResourceUtil.getIdByName(mContext,"id","lbd_bae_gameList"));
        mGameAdapter = new GameAdapter(this, ResourceUtil.getIdByName(mContext,"layout","lbd_bae_item_app"), mGameList,this);
        mGameListView.setAdapter(mGameAdapter);

        LoadGameData();



    }

    /**
     * Appends two fixed entries, each with one feature tag and colours, then redraws the list.
     */
    public void TestData()
    {
        GamesBean bb1 = new GamesBean();
        bb1.setBriefIntroduction("bb1"); //游戏简介
        bb1.setDownUrl("bb2");//下载游戏链接
        bb1.setGameIcon("http://qr.api.cli.im/qr?data=%25E7%259A%2584%25E5%258F%2591%25E6%258C%25A5&level=H&transparent=false&bgcolor=%23ffffff&forecolor=%23000000&blockpixel=12&marginblock=1&logourl=&size=280&kid=cliim&key=YOUR_QR_API_KEY");//游戏图标
        bb1.setGameName("bb1");//游戏名称
        bb1.setShareQrCode("http://qr.api.cli.im/qr?data=%25E7%259A%2584%25E5%258F%2591%25E6%258C%25A5&level=H&transparent=false&bgcolor=%23ffffff&forecolor=%23000000&blockpixel=12&marginblock=1&logourl=&size=280&kid=cliim&key=YOUR_QR_API_KEY");//邀请码图片url
        GamesBean.GameFeaturesTagBean t1 = new GamesBean.GameFeaturesTagBean();
        t1.setBackgroundColor("#000000");
        t1.setFontColor("#FFFFFF");
        t1.setTag("bb1");
        List<GamesBean.GameFeaturesTagBean> te1 = new ArrayList<>();
        te1.add(t1);
        bb1.setGameFeaturesTag(te1);//游戏特色标签
        mGameList.add(bb1);

        GamesBean bb2 = new GamesBean();
        bb2.setBriefIntroduction("bb2"); //游戏简介
        bb2.setDownUrl("bb2");//下载游戏链接
        bb2.setGameIcon("http://qr.api.cli.im/qr?data=%25E7%259A%2584%25E5%258F%2591%25E6%258C%25A5&level=H&transparent=false&bgcolor=%23ffffff&forecolor=%23000000&blockpixel=12&marginblock=1&logourl=&size=280&kid=cliim&key=YOUR_QR_API_KEY");//游戏图标
        bb2.setGameName("bb2");//游戏名称
        bb2.setShareQrCode("http://qr.api.cli.im/qr?data=%25E7%259A%2584%25E5%258F%2591%25E6%258C%25A5&level=H&transparent=false&bgcolor=%23ffffff&forecolor=%23000000&blockpixel=12&marginblock=1&logourl=&size=280&kid=cliim&key=YOUR_QR_API_KEY");//邀请码图片url
        GamesBean.GameFeaturesTagBean t2 = new GamesBean.GameFeaturesTagBean();
        t2.setBackgroundColor("#0000FF");
        t2.setFontColor("#FF0000");
        t2.setTag("bb1");
        List<GamesBean.GameFeaturesTagBean> te2 = new ArrayList<>();
        te2.add(t2);
        bb2.setGameFeaturesTag(te2);//游戏特色标签
        mGameList.add(bb2);

        mGameAdapter.notifyDataSetChanged();
    }

    Callback<BaseResponse> callback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            try {

                // Any exception while decoding or appending ends in the parse-error toast. If it
                // happens before addAll, the list is left unchanged.
                String szRet = BaseResponse.ParseData2Bean(response.body(),mContext);

                // The anonymous TypeToken subclass keeps the generic List<GamesBean> type, which
                // Gson needs to build GamesBean items rather than plain maps.
                List<GamesBean> gamesBeanList = new Gson().fromJson(szRet, new TypeToken<List<GamesBean>>(){}.getType());
                mGameList.addAll(gamesBeanList);
                mGameAdapter.notifyDataSetChanged();
            }catch (Exception e){
                Toast.makeText(mContext, "数据解析异常", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            // Called when the request itself fails, for example with no network; there is no
            // retry.
            Toast.makeText(mContext, "数据加载失败", Toast.LENGTH_SHORT).show();
        }
    };

    public void LoadGameData()
    {
        GamesRequest gamesRequest = new GamesRequest();
        try {
            // toPrames fills data, sign, r and appId from this activity. If it throws, the error
            // is only printed and the request is still sent with whatever those fields hold.
            gamesRequest.toPrames(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        // enqueue runs the call asynchronously, and the result arrives in callback.
        ApiInterface.ApiFactory.createApi().Games(gamesRequest.getData(),gamesRequest.getSign(),gamesRequest.getR(),gamesRequest.getAppId()).enqueue(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows from the current list each time the activity returns to the foreground.
        mGameAdapter.notifyDataSetChanged();
    }
}
