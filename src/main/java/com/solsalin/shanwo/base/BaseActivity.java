/*
 * Shared activity base that wires a title bar, paging lists, HTTP calls, progress dialogs, image
 * picking and a date picker, and leaves empty hook methods for subclasses to override. The network
 * helpers build a form or query request, resolve relative paths against a base address and report
 * each outcome through onResponse(what, HttpResult), where what tells the calls apart. Paging
 * state lives in page: pull-to-refresh and the first layout reset it to 1, load-more increments
 * it, and each path then calls requestData. Image picking runs chooseImage, then the chooser's
 * activity result in onActivityResult, then the onImageChosen overloads. initViews must run after
 * the layout is set, or the title-bar action methods find null fields and do nothing.
 */
package com.solsalin.shanwo.base;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.igexin.sdk.PushManager;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.kbeanie.imagechooser.exceptions.ChooserException;
import com.solsalin.shanwo.Constant;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.adapter.recycler.RecyclerBaseAdapter;
import com.solsalin.shanwo.bean.HttpResult;
import com.solsalin.shanwo.service.DemoIntentService;
import com.solsalin.shanwo.service.DemoPushService;
import com.solsalin.shanwo.ui.dialog.MyProgressDialog;
import com.solsalin.shanwo.ui.dialog.SingleChoiceDialog;
import com.solsalin.shanwo.ui.divider.SimpleDividerDecoration;
import com.solsalin.shanwo.utils.ImageUtils;
import com.solsalin.shanwo.utils.SPUtils;
import com.solsalin.shanwo.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Activity基类
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ImageChooserListener {

    private static final int STORE_MANAGE = 1;
    private int page = 1;//页码
    private DatePickerDialog datePicker;
    private SPUtils spUtils;
    private MyProgressDialog progressDialog;
    private SingleChoiceDialog imageChooseDialog;
    private Calendar calendar;
    private ImageButton imbAction, imbActionLeft;
    private TextView tvAction, tvActionLeft;
    /**
     * Last code given to chooseImage, kept for getRequestCode; it is separate from the requestCode
     * parameter of onActivityResult, which carries the chooser type instead.
     */
    private int requestCode;

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Created on first use and then reused by every later caller, including the request threads in
     * postData.
     */
    public SPUtils getSpUtils() {
        if (spUtils == null) {
            spUtils = new SPUtils(this);
        }
        return spUtils;
    }

    /**
     * Any of these ids missing from the current layout leaves its field null, which the initAction
     * methods then skip.
     */
    public void initViews() {
        imbAction = findViewById(R.id.imb_action);
        tvAction = findViewById(R.id.tv_action);
        imbActionLeft = findViewById(R.id.imb_action_left);
        tvActionLeft = findViewById(R.id.tv_action_left);
    }

    /**
     * Does nothing when the current layout has no tv_title view.
     */
    public void setMyTitle(String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 获取数据
     */
    public void requestData() {

    }

    /**
     * Shows the right action as text and hides its image button; initAction(int) does the reverse,
     * so after either call only one of the two is visible.
     */
    public void initAction(String action) {
        if (tvAction != null) {
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setText(action);
        }

        if (imbAction != null) {
            imbAction.setVisibility(View.GONE);
        }
    }

    public void initAction(int image) {
        if (tvAction != null) {
            tvAction.setVisibility(View.GONE);
        }

        if (imbAction != null) {
            imbAction.setVisibility(View.VISIBLE);
            imbAction.setImageResource(image);//初始化右上角按钮背景图片
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {

    }

    /**
     * Same text-versus-image switch as initAction, applied to the left-hand pair of views.
     */
    public void initActionLeft(String action) {
        if (tvActionLeft != null) {
            tvActionLeft.setVisibility(View.VISIBLE);
            tvActionLeft.setText(action);
        }

        if (imbActionLeft != null) {
            imbActionLeft.setVisibility(View.GONE);
        }
    }

    public void initActionLeft(int image) {
        if (tvActionLeft != null) {
            tvActionLeft.setVisibility(View.GONE);
        }

        if (imbActionLeft != null) {
            imbActionLeft.setVisibility(View.VISIBLE);
            imbActionLeft.setImageResource(image);
        }
    }

    /**
     * @param layoutId 布局ID
     * @return 加载布局
     */
    public View inflate(int layoutId) {
        // Inflates with no parent, so layout_ attributes on the XML root are not applied until the
        // view is added to a parent.
        return View.inflate(this, layoutId, null);
    }

    /**
     * @param url    地址
     * @param params 参数
     * @param what   请求标识
     *               POST请求
     */
    public void postData(final String url, final HashMap<String, String> params, final int what) {

        // The try only covers creating and starting the thread; an exception thrown inside run is
        // not caught by it.
        try {
            new Thread() {
                @Override
                public void run() {
                    PostFormBuilder postFormBuilder = OkHttpUtils.post();
                    HashMap<String, String> newParams = new HashMap<>();
                    // When params is given, newParams is the caller's map itself, so client_id and
                    // user_id added below stay in that map after the call.
                    if (params != null) {
                        newParams = params;
                    }

                    // client_id is sent only when a non-empty one is stored; user_id is always
                    // put, and a null from getUserid is dropped by the null check in the loop.
                    String registerId = getSpUtils().getString("client_id", "");
                    if (!TextUtils.isEmpty(registerId)) {
                        newParams.put("client_id", registerId);
                    }

                    newParams.put("user_id", getSpUtils().getUserid());
                    Iterator<String> iterator = newParams.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = newParams.get(key);
                        if (value != null) {
                            postFormBuilder.addParams(key, value);
                        }
                    }

                    String newURL;
                    // startsWith("http") also accepts https; anything else is treated as a path,
                    // so a path "a/b" becomes Constant.DOMAIN followed by "a/b".
                    if (url.startsWith("http")) {
                        newURL = url;
                    } else {
                        newURL = Constant.DOMAIN + url;
                    }

                    postFormBuilder
                            .url(newURL)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // Transport failures reach onResponse as a failed HttpResult
                                    // that carries the exception message and empty data.
                                    BaseActivity.this.onResponse(what, new HttpResult(e.getMessage(), false, ""));
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // The body must be a JSON object; a non-JSON body or a failure
                                    // in HttpResult.getBean is turned into the same failed-result
                                    // form as a transport error, so each callback ends in exactly
                                    // one onResponse call.
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        HttpResult httpResult = HttpResult.getBean(jsonObject);
                                        BaseActivity.this.onResponse(what, httpResult);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        BaseActivity.this.onResponse(what, new HttpResult(e.getMessage(), false, ""));
                                    }
                                }
                            });
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param url    地址
     * @param file   文件
     * @param params 参数
     * @param what   请求标识
     *               POST请求
     */
    public void postFile(final String url, final File file, final String fileName, final HashMap<String, String> params, final int what) {

        try {
            new Thread() {
                @Override
                public void run() {
                    PostFormBuilder postFormBuilder = OkHttpUtils.post();
                    // The file goes under form field "file_single" with the caller's fileName;
                    // unlike postData, no client_id or user_id is added here.
                    postFormBuilder.addFile("file_single", fileName, file);

                    HashMap<String, String> newParams = new HashMap<>();
                    if (params != null) {
                        newParams = params;
                    }

                    Iterator<String> iterator = newParams.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = newParams.get(key);
                        if (value != null) {
                            postFormBuilder.addParams(key, value);
                        }
                    }

                    String newURL;
                    if (url.startsWith("http")) {
                        newURL = url;
                    } else {
                        newURL = Constant.DOMAIN + url;
                    }

                    postFormBuilder
                            .url(newURL)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    BaseActivity.this.onResponse(what, new HttpResult(e.getMessage(), false, ""));
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        HttpResult httpResult = HttpResult.getBean(jsonObject);
                                        BaseActivity.this.onResponse(what, httpResult);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        BaseActivity.this.onResponse(what, new HttpResult(e.getMessage(), false, ""));
                                    }
                                }
                            });
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, and both calls get the application context rather than the
        // activity itself.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    /**
     * @param url    地址
     * @param params 参数
     * @param what   请求标识
     *               Get请求
     */
    public void getData(String url, final HashMap<String, String> params, final int what) {
        // Unlike postData, this builds the request on the calling thread and passes parameter
        // values on without a null check.
        GetBuilder getBuilder = OkHttpUtils.get();
        if (params != null) {
            // A paged query that supplies offset but no limit gets limit 10, the page size
            // getOffset assumes; this key is written into the caller's map.
            if (params.containsKey("offset") && !params.containsKey("limit")) {
                params.put("limit", String.valueOf(10));
            }
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = params.get(key);
                getBuilder.addParams(key, value);
            }
        }

        String newUrl = url;
        // Relative paths are prefixed with a fixed base address here rather than Constant.DOMAIN
        // as in postData.
        if (!url.startsWith("http")) {
            newUrl = "http://admin.example/" + url;
        }
        getBuilder.url(newUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        BaseActivity.this.onResponse(what, new HttpResult(e.getMessage(), false, ""));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is passed raw as the data of a successful HttpResult, without
                        // the JSON parsing that postData applies.
                        BaseActivity.this.onResponse(what, new HttpResult("请求成功", true, response));
                    }
                });
    }

    /**
     * @param urlId  地址Id
     * @param params 参数
     * @param what   请求标识
     *               POST请求
     */
    public void postData(int urlId, HashMap<String, String> params, int what) {
        // Resolves the path from a string resource, then follows the same route as the String
        // version of postData.
        String url = getString(urlId);
        postData(url, params, what);
    }

    /**
     * @param urlId  地址Id
     * @param params 参数
     * @param what   请求标识
     *               Get请求
     */
    public void getData(int urlId, HashMap<String, String> params, int what) {
        String url = getString(urlId);
        getData(url, params, what);
    }

    /**
     * Receives the outcome of every HTTP helper above; it is empty here, so a subclass has to
     * override it to see any result.
     */
    public void onResponse(int what, HttpResult httpResult) {

    }

    /**
     * Item clicks and load-more requests go to this activity's onItemClick and
     * onLoadMoreRequested; the empty view is set inside post, so it is applied later on the UI
     * thread instead of during this call.
     */
    public void configQuickAdapter(final RecyclerBaseAdapter adapter, RecyclerView recyclerView) {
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
     * One dialog is created lazily and shared by both showProgressDialog variants and
     * dismissDialog; runOnUiThread lets callers on background threads use it.
     */
    public void showProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog == null) {
                        progressDialog = new MyProgressDialog(BaseActivity.this);
                    }

                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // dismissDialog goes through runOnUiThread, which runs at once here because onDestroy is
        // on the UI thread, so the dialog is dismissed before the field is cleared.
        super.onDestroy();
        if (progressDialog != null) {
            dismissDialog();
            progressDialog = null;
        }
    }

    /**
     * Unlike the version without arguments, this sets cancelability and message on every call and
     * does not catch exceptions from show.
     */
    public void showProgressDialog(final String msg, final boolean isCancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new MyProgressDialog(BaseActivity.this);
                }

                progressDialog.setCancelable(isCancelable);
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
        });
    }

    public void dismissDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * @param swipeRefreshLayout 刷新控件配置
     */
    public void initSwipeRefreshLayout(final SwipeRefreshLayout swipeRefreshLayout) {
        // The global-layout listener removes itself first, so the initial refresh spinner and the
        // first page request fire only once, after the first layout pass.
        swipeRefreshLayout.setColorSchemeColors(Utils.getColor(R.color.primary));
        final ViewTreeObserver viewTreeObserver = swipeRefreshLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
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

    /**
     * @param recyclerView  RecyclerView控件
     * @param layoutManager 布局格式
     * @param dividerHeight 分割线高度
     *                      初始化RecyclerView
     */
    public void initRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, int dividerHeight) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SimpleDividerDecoration(this, dividerHeight));
    }

    /**
     * The dialog and its listener are built on the first call only; each pick then makes a new
     * ImageChooserManager, so onActivityResult submits to the manager from the latest choice.
     */
    public void chooseImage(int requestCode) {
        this.requestCode = requestCode;
        if (imageChooseDialog == null) {
            imageChooseDialog = new SingleChoiceDialog(this);
            imageChooseDialog.setItems(new String[]{"从相册中选择", "打开相机"});
            imageChooseDialog.setOnItemClickListener(new SingleChoiceDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String title) {
                    int chooserType;
                    imageChooserManager = null;

                    // 291: 从相册选择, 294: 拍照
                    if (position == 0) {
                        chooserType = 291;
                    } else {
                        chooserType = 294;
                    }

                    imageChooserManager = new ImageChooserManager(BaseActivity.this, chooserType);
                    imageChooserManager.setImageChooserListener(BaseActivity.this);
                    try {
                        // A ChooserException is printed and otherwise ignored.
                        imageChooserManager.choose();
                    } catch (ChooserException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        imageChooseDialog.show();
    }

    public boolean isFirstPage() {
        return page == 1;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Offset of the page's first item, matching the default limit added in getData. For example,
     * page 1 gives 0 and page 3 gives 20.
     */
    public int getOffset() {
        return (page - 1) * 10;
    }


    @Override
    public void onClick(View view) {
        // Only the back button is handled, by finishing the activity; a subclass that overrides
        // onClick keeps this only by calling super.
        switch (view.getId()) {
            case R.id.imb_back:
                finish();
                break;
        }
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before requesting, so requestData sees the page being loaded: after page 2,
        // the next load-more asks for page 3 and getOffset gives 20.
        page++;
        requestData();
    }

    public void disableSwipeBack() {

    }

    /**
     * Set by the chooser dialog's item click and read in onActivityResult; null until a source has
     * been picked.
     */
    private ImageChooserManager imageChooserManager;

    public void onImageChosen(Bitmap bitmap, String base64Image) {//选择好图片后的原始Bitmap及Base64

    }

    @Override
    public void onImageChosen(final ChosenImage chosenImage) {
        // Runs on the UI thread and calls the two hooks in order, Bitmap and Base64 first, then
        // the Uri of the same file.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File file = ImageUtils.getUploadFile(chosenImage);//根据图片选择路径获取图片File
                String filePath = file.getAbsolutePath();//获取图片文件路径
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);//根据图片路径获取Bitmap
                String base64Image = ImageUtils.base64Image(filePath);//根据图片路径转换Base64
                onImageChosen(bitmap, base64Image);

                Uri uri = Uri.fromFile(new File(filePath));
                onImageChosen(uri);
            }
        });
    }

    public void onImageChosen(Uri uri) {

    }

    /**
     * Chooser errors are dropped unless a subclass overrides this.
     */
    @Override
    public void onError(String s) {

    }

    @Override
    public void onImagesChosen(ChosenImages chosenImages) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the two chooser types with RESULT_OK are forwarded, and only once a
        // manager exists; cancelled picks and other request codes stop here.
        if ((requestCode == 291 || requestCode == 294) && resultCode == RESULT_OK && imageChooserManager != null) {
            imageChooserManager.submit(requestCode, data);
        }
    }

    public void chooseDate(final TextView textView) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // Text already in the field, in the year-month-day form written below, seeds the picker;
        // otherwise the date from when the cached Calendar was first created is used.
        String oldChooseDate = textView.getText().toString();

        try {
            if (!TextUtils.isEmpty(oldChooseDate)) {
                // Month text is 1-based while DatePickerDialog wants 0-based, so "03" becomes 2;
                // if parsing fails partway, values parsed so far are kept and the rest stay from
                // the Calendar.
                String[] dates = oldChooseDate.split("-");
                year = Integer.parseInt(dates[0]);
                month = Integer.parseInt(dates[1]) - 1;
                day = Integer.parseInt(dates[2]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        datePicker = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Writes back in the form the parser above reads, padding month and day: month
                // index 2 and day 5 become "03" and "05".
                textView.setText(String.format("%d-%02d-%02d", year, month + 1, day));
            }
        }, year, month, day);
        datePicker.show();
    }

    public void hideTitleLine() {
        View view = findViewById(R.id.v_line);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Uses INVISIBLE, so the button keeps its space, whereas hideTitleLine removes the divider
     * from layout with GONE.
     */
    public void hideBackButton() {
        View btnBack = findViewById(R.id.imb_back);
        if (btnBack != null) {
            btnBack.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Always returns false unless overridden.
     */
    public boolean isTitleNeed(String url) {
        return false;
    }

    /**
     * Case-insensitive suffix test: a URL ending in /Mobile/Home/Index counts, but one ending with
     * a trailing slash such as /mobile/ does not.
     */
    public boolean isHome(String url) {
        String newUrl = url.toLowerCase();
        if (newUrl.endsWith("/mobile/home/index") || newUrl.endsWith("/mobile/home") || newUrl.endsWith("/mobile")) {
            return true;
        }
        return false;
    }
}
