/*
 * A base fragment that gives subclasses a root view, a lazily made preferences helper, a 1-based
 * page counter and HTTP helpers. All request results come back through onResponse(what, result),
 * where `what` tells the calls apart. Loading starts in three ways: initSwipeRefreshLayout
 * triggers the first load after the first layout pass, pull-to-refresh resets the page to 1, and
 * load-more moves to the next page. Each path then calls requestData, which subclasses override to
 * call postData or getData using getPage or getOffset. A single progress dialog field is shared by
 * the show and dismiss methods.
 */
package com.solsalin.shanwo.base;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solsalin.shanwo.Constant;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.adapter.recycler.RecyclerBaseAdapter;
import com.solsalin.shanwo.bean.HttpResult;
import com.solsalin.shanwo.ui.dialog.MyProgressDialog;
import com.solsalin.shanwo.ui.divider.SimpleDividerDecoration;
import com.solsalin.shanwo.utils.SPUtils;
import com.solsalin.shanwo.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;

import org.json.JSONObject;

public class BaseFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SPUtils spUtils;
    private View rootView;
    /**
     * The page number starts at 1. Refresh and the first layout reset it to 1, and load-more
     * raises it by one; isFirstPage and getOffset are derived from it.
     */
    private int page = 1;


    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setRootView(int layoutId) {
        // View.inflate is called with no parent, so the layout_ attributes on the root of the
        // layout file are not applied against a container.
        this.rootView = inflate(layoutId);
    }

    public View getRootView() {
        return rootView;
    }

    public void initViews() {

    }

    /**
     * An empty hook called by refresh, load-more and the first layout pass; by the time it runs,
     * the page field already holds the page to fetch.
     */
    public void requestData() {

    }

    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Returns null until a root view has been set, instead of throwing.
     */
    public View findViewById(int res) {
        if (rootView == null) return null;
        return rootView.findViewById(res);
    }


    /**
     * The helper is created on the first call and reused after that.
     */
    public SPUtils getSpUtils() {
        if (spUtils == null) {
            spUtils = new SPUtils(getContext());
        }
        return spUtils;
    }

    public void initSwipeRefreshLayout(final SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeColors(Utils.getColor(R.color.primary));
        // The listener removes itself before doing anything, so the spinner and first request
        // happen once; without the removal, every later layout pass would reload page 1.
        swipeRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                swipeRefreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                swipeRefreshLayout.setRefreshing(true);
                page = 1;
                requestData();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public void initRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, int dividerHeihgt) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SimpleDividerDecoration(getContext(), dividerHeihgt));
    }

    public boolean isFirstPage() {
        return page == 1;
    }

    /**
     * Resolves the string resource to a URL, then hands off to the String overload.
     */
    public void postData(final int urlId, HashMap<String, String> hashMap, final int what) {
        postData(getString(urlId), hashMap, what);
    }

    public void getData(final int urlId, HashMap<String, String> hashMap, final int what) {
        getData(getString(urlId), hashMap, what);
    }

    public View inflate(int resId) {
        return View.inflate(getContext(), resId, null);
    }

    /**
     * Sends a form POST. A null map is replaced with an empty one, but a non-null map passed in by
     * the caller is modified. Its client_id (added only when a non-empty one is stored) and
     * user_id entries replace any the caller set.
     */
    public void postData(String url, HashMap<String, String> hashMap, final int what) {
        try {
            final PostFormBuilder postFormBuilder = OkHttpUtils.post();
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }

            String clientid = getSpUtils().getString("client_id", "");
            if (!TextUtils.isEmpty(clientid)) {
                hashMap.put("client_id", clientid);
            }

            hashMap.put("user_id", getSpUtils().getUserid());


            Iterator<String> keys = hashMap.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = hashMap.get(key);
                postFormBuilder.addParams(key, value);
            }

            if (!url.startsWith("http")) {
                url = Constant.HOST_URL + url;
            }
            // The client id and token requests are sent without an access token
            if (!url.equals(getString(R.string.get_client_id)) && !url.equals(getString(R.string.get_token))) {
                // The check runs on the URL after the host prefix is added, so a request skips the
                // token only when its URL equals one of those two string resources exactly.
                url = url + "?access_token=" + getSpUtils().getString("access_token", "");
            }
            postFormBuilder.url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Transport failures become a failed HttpResult holding the exception message
                    // and empty data.
                    BaseFragment.this.onResponse(what, new HttpResult(e.getMessage(), false, ""));
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        // The body must be a JSON object; HttpResult.getBean turns it into the
                        // result, and a parse failure is reported as a failed result as well.
                        BaseFragment.this.onResponse(what, HttpResult.getBean(new JSONObject(response)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        BaseFragment.this.onResponse(what, new HttpResult(e.getMessage(), false, ""));
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building the request is only logged, and onResponse is never
            // called for that `what`.
            e.printStackTrace();
        }

    }

    /**
     * Unlike postData, this adds no client_id, user_id or access token, and the url argument is
     * always added to a fixed base address as a path.
     */
    public void getData(String url, HashMap<String, String> hashMap, final int what) {
        GetBuilder getBuilder = OkHttpUtils.get();
        if (hashMap != null) {
            // A limit of 10 matches getOffset's page size. For page 3, the caller sends offset 20
            // and gets limit 10 unless it set its own.
            if (hashMap.containsKey("offset") && !hashMap.containsKey("limit")) {
                hashMap.put("limit", String.valueOf(10));
            }
            Iterator<String> keys = hashMap.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = hashMap.get(key);

                getBuilder.addParams(key, value);
            }
        }

        getBuilder.url("https://zhuanlan.zhihu.com/api/columns/" + url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                BaseFragment.this.onResponse(what, new HttpResult(e.getMessage(), false, ""));
            }

            @Override
            public void onResponse(String response, int id) {
                // The raw body is passed on unparsed, with a success flag and a fixed message.
                BaseFragment.this.onResponse(what, new HttpResult("请求成功", true, response));
            }
        });
    }

    public void configQuickAdapter(final RecyclerBaseAdapter adapter, RecyclerView recyclerView) {
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // The empty view is set in a posted runnable, so it is applied on a later pass of the main
        // loop, after this method returns.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.setEmptyView(R.layout.layout_empty);
            }
        });
    }

    public void configQuickAdapter(final BaseQuickAdapter adapter, RecyclerView recyclerView) {
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.setEmptyView(R.layout.layout_empty);
            }
        });
    }


    /**
     * The single callback for every postData and getData request; subclasses switch on `what`.
     */
    public void onResponse(int what, HttpResult httpResult) {

    }

    private MyProgressDialog progressDialog;

    public void showProgressDialog() {
        // Posted to the UI thread so callers on any thread can use it. The dialog is built once
        // with the activity and then reused, and errors while showing are only logged.
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog == null) {
                        progressDialog = new MyProgressDialog(getActivity());
                    }
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Unlike the no-argument overload, this runs on the calling thread and builds the dialog with
     * getContext. The message and cancelable flag stay on the shared dialog, because the other
     * overload does not reset them.
     */
    public void showProgressDialog(final String s, final boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(getContext());
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(s);

        progressDialog.show();

    }

    public void dismissDialog() {
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing if no dialog has been created or it is already hidden.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }
            }
        });
    }


    @Override
    public void onRefresh() {
        page = 1;
        requestData();
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Page size is 10: page 1 gives offset 0, and page 3 gives (3 - 1) * 10 = 20.
     */
    public int getOffset() {
        return (page - 1) * 10;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page goes up before requestData so the subclass reads the new page. If that request
        // fails, the page stays raised unless the subclass calls setPage.
        page++;
        requestData();
    }
}
