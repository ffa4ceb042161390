/*
 * A bottom sheet that lists share targets. Three parallel arrays hold each entry's label, icon and
 * share media at the same index, and addPlatforms turns every index into a tile in the flow
 * layout, tagged with its media. The title, description, image and url setters supply the share
 * content and need to be called before a tile is tapped, because the click handler reads them at
 * that moment. Tapping a tile dismisses the sheet and then either copies the url or builds a web
 * share through the share library, reporting the outcome by toast.
 */
package com.solsalin.shanwo.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.ui.view.FlowLayout;
import com.solsalin.shanwo.utils.StringUtils;
import com.solsalin.shanwo.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareDialog extends Dialog {

    /**
     * The labels, icons and medias arrays must keep the same length and order, because
     * addPlatforms indexes all three with one counter.
     */
    private String[] platformTexts = new String[]{"微信", "微信朋友圈", "微信收藏", "短信", "复制链接"};
    private int[] icons = new int[]{
            R.drawable.umeng_socialize_wechat,
            R.drawable.umeng_socialize_wxcircle,
            R.drawable.umeng_socialize_fav,
            R.drawable.umeng_socialize_sms,
            R.drawable.ic_copy};
    /**
     * The last entry uses MORE only as a marker for the copy-link tile; for that tile the click
     * handler copies the url instead of sharing.
     */
    private SHARE_MEDIA[] medias = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.WEIXIN_FAVORITE,
            SHARE_MEDIA.SMS,
            SHARE_MEDIA.MORE
    };
    private Activity activity;
    private View rootView;
    private Button btnCancel;
    private FlowLayout flItems;
    private String title;
    private String desc;
    private String image;
    private String url;

    public ShareDialog(Activity context) {
        super(context, R.style.MyAlertDialog);
        this.activity = context;
        rootView = View.inflate(context, R.layout.dialog_share, null);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        flItems = rootView.findViewById(R.id.fl);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimation);

        setContentView(rootView);


        // After setContentView, the window width is set to the full display width so the sheet
        // spans the screen, and the bottom gravity set earlier keeps it at the bottom edge.
        Window dialogWindow = this.getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(lp);

        addPlatforms();
    }

    private void addPlatforms() {
        // Each tile gets a quarter of the screen width, for example 270 px on a 1080 px screen.
        int widht = Utils.getDisplay().getWidth() / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widht, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = Utils.dip2px(10);
        for (int i = 0; i < platformTexts.length; i++) {
            View itemView = View.inflate(getContext(), R.layout.item_share, null);
            ImageView iv = itemView.findViewById(R.id.iv);
            TextView tv = itemView.findViewById(R.id.tv);
            iv.setImageResource(icons[i]);
            tv.setText(platformTexts[i]);
            flItems.addView(itemView, params);
            // The media tag is how the one shared click listener knows which tile was tapped.
            itemView.setTag(medias[i]);
            itemView.setOnClickListener(onPlatformChooseListener);
        }
    }

    private View.OnClickListener onPlatformChooseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
            SHARE_MEDIA media = (SHARE_MEDIA) view.getTag();
            // The copy-link path returns early, so no share action and no callback toast follow
            // it.
            if (media == SHARE_MEDIA.MORE) {
                StringUtils.copyText(url);
                Utils.showToast("复制成功", Toast.LENGTH_SHORT);
                return;
            }
            // The share is built from whatever the setters have stored at the time of the tap.
            UMWeb web = new UMWeb(url, title, desc, new UMImage(getContext(), image));
            new ShareAction(activity).withMedia(web)
                    .setPlatform(media)
                    .setCallback(shareListener)
                    .share();

        }
    };
    /**
     * Share results arrive through this listener: success, error (with the throwable's message)
     * and cancel each show a long toast, while onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Utils.showToast("成功了", Toast.LENGTH_LONG);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Utils.showToast("失败" + throwable.getMessage(), Toast.LENGTH_LONG);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Utils.showToast("取消了", Toast.LENGTH_LONG);
        }
    };

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
