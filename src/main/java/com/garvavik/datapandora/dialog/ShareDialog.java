/*
 * Shows a full-screen popup with a grid of share channels and, when a channel is tapped, sends the
 * current ShareInfoBean to WeChat, QQ or Qzone, or runs a page action through a WebViewInterface.
 * The constructor inflates the popup, shows it at once, creates the WeChat and Tencent SDK handles
 * and fills the grid from a list of channel keys. onItemClick maps the tapped key to a share
 * method and then dismisses the popup. The WeChat path moves to the UI thread, loads
 * shareInfo.icon with Glide and sends only after the bitmap arrives. When the stored SHARE_TYPE
 * preference equals 3, a share-success report is posted before the share itself starts.
 */
package com.garvavik.datapandora.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.ShareActModel;
import com.garvavik.datapandora.model.ShareInfoBean;
import com.garvavik.datapandora.request.ActApi;
import com.garvavik.datapandora.utils.BusinessUtils;
import com.garvavik.datapandora.utils.GsonUtils;
import com.garvavik.datapandora.utils.PhotoUtil;
import com.garvavik.datapandora.utils.SharePreferencesUtils;
import com.garvavik.datapandora.utils.WechatUtil;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.prirovio.utils.ResUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends PopupWindow implements View.OnClickListener,
        AdapterView.OnItemClickListener {

	private static final String TAG = ShareDialog.class.getSimpleName();

	private Activity activity;
	private View rootView;
	private IWXAPI wxApi;
	/**
	 * Held statically, so every instance reads the bean passed to the most recently built dialog,
	 * and the share methods read it when they run, not when their dialog was built.
	 */
	private static ShareInfoBean shareInfo;
	private IUiListener uiListener;
	private Tencent tencent;
	@BindView(R.id.llyt_share_main)
    GridView mGridView;
	/**
	 * Optional page callback set through setWebViewInterface; every use checks it for null, so
	 * without it the copyurl and refresh cells do nothing and social shares skip setShareTypeName.
	 */
	WebViewInterface webViewInterface;

	public ShareDialog(final Activity context, final ShareInfoBean shareInfo, IUiListener uiListener) {
		// Delegates with a default list of four keys parsed from a JSON array by Gson, so the grid
		// shows timeline, wxfriend, qq and qzone cells in that order.
		this(context, shareInfo, GsonUtils.getGson().fromJson("[\"timeline\",\"wxfriend\",\"qq\",\"qzone\"]", new TypeToken<ArrayList<String>>(){}.getType()), uiListener);
	
	}
	
	public void setWebViewInterface(WebViewInterface webViewInterface) {
		this.webViewInterface = webViewInterface;
	}

	/**
	 * Builds and shows the popup in one step: a caller gets a visible dialog from new, with no
	 * separate show call. The types list becomes the grid data, so its order is the cell order,
	 * and each key should match a case in onItemClick; an unmatched key falls to the default case
	 * and only dismisses the popup.
	 */
	public ShareDialog(final Activity context, final ShareInfoBean shareInfo, @NonNull final List<String> types, IUiListener uiListener) {
		super(context);
		this.activity = context;
		this.uiListener = uiListener;
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		rootView = View.inflate(this.activity, R.layout.view_share_dialog, null);
		// Binding must come before mGridView is used, because ButterKnife fills that field from
		// rootView.
		ButterKnife.bind(this, rootView);
		ViewUtil.adjustChildById(rootView, R.id.layout_root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(rootView);

		// The popup is shown here, so the grid adapter, the animations and the final update() are
		// applied to a popup that is already on screen.
		showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);//把菜单放在界面的底部

        // Writes the static field, which replaces the bean for any existing instance too.
        this.shareInfo = shareInfo;
        // The WeChat handle is registered here, before sendWebpageToWeChat calls sendReq on it.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Any tap that reaches the full-screen root view, such as one outside the grid, closes the
        // popup.
        rootView.setOnClickListener((view) -> dismissOnRootClick(view));

		mGridView.setAdapter(new GridAdapter(this.activity, types));

		mGridView.setOnItemClickListener(this);

		// The grid panel slides in from the bottom while the background layer gets its own alpha
		// animation.
		Animation shareIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
		Animation alpha = AnimationUtils.loadAnimation(context, R.anim.alpha_share); 
		rootView.findViewById(R.id.llyt_share_main).setAnimation(shareIn);
		rootView.findViewById(R.id.flyt_share_bg).setAnimation(alpha);
		update();
		
	}

	private void dismissOnRootClick(View view){
        //touch rootView dismiss the dialog
        this.dismiss();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter item is the channel key string, which selects the case below.
		String text = String.valueOf(parent.getAdapter().getItem(position));
		// Read once per tap; an absent SHARE_TYPE gives 0, so no report is sent unless the stored
		// value is exactly 3.
		final Integer shareType = SharePreferencesUtils.getInt(activity, "SHARE_TYPE", 0);
		switch (text) {
		case "timeline":
			// 分享到朋友圈
			if (webViewInterface != null) {
				webViewInterface.setShareTypeName("timeline");
			}
			
			if (shareType == 3){
				// The report is posted before the share starts, so it does not depend on whether
				// the share later succeeds.
				reportShareSuccess();
			}
			
			shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
			break;
		case "copyurl":
			if (webViewInterface != null) {
				webViewInterface.copyUrl();
			}
			break;
		case "refresh":
			if (webViewInterface != null) {
				webViewInterface.refresh();
			}
			break;
		case "browser":
			SchemeManager.getInstance().startView(activity, shareInfo.url, null);
			break;
		case "wxfriend":
			if (webViewInterface != null) {
				webViewInterface.setShareTypeName("wxfriend");
			}
			// 分享给微信朋友
			
			if (shareType == 3){
				reportShareSuccess();
			}
			shareToWeChat(SendMessageToWX.Req.WXSceneSession);
			break;
		case "qzone":
			// 分享到QQ空间
			if (webViewInterface != null) {
				webViewInterface.setShareTypeName("qzone");
			}
			
			if (shareType == 3){
				reportShareSuccess();
			}
			shareToQzone();
			break;
		case "home":
			SchemeManager.getInstance().startView(activity, "garvavik://home", null);
			break;
		case "qq":
			// 分享给QQ好友
			if (webViewInterface != null) {
				webViewInterface.setShareTypeName("qq");
			}
			
			if (shareType == 3){
				reportShareSuccess();
			}
			shareToQq();
			break;
		default:
			break;
		}
		// Reached after every case, including unknown keys, so the popup closes whether or not an
		// action ran.
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// Only btn_close closes the popup here; any other view id is ignored.
		switch (v.getId()) {
		case R.id.btn_close:
			this.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 主要方法是构建Req并调用IWXAPI的sendReq方法
	 */
    private void shareToWeChat(final int scene) {
        // The link falls back to shareInfo.link when shareInfo.url is empty. A 150 by 150 copy of
        // shareInfo.bitmap, if present, becomes the JPEG thumbnail, though sendWebpageToWeChat
        // overwrites thumbData with the loaded icon before sending. Any exception is printed and
        // the share is dropped without notice.
        try{
            final WXWebpageObject webpage = new WXWebpageObject();
            if(StringUtils.isEmpty(shareInfo.url)){
                webpage.webpageUrl = shareInfo.link;
            }else{
                webpage.webpageUrl = shareInfo.url;
            }

            final WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareInfo.title;
            msg.description = shareInfo.desc;

            if(null != shareInfo.bitmap){
                Bitmap thumbBmp = Bitmap.createScaledBitmap(shareInfo.bitmap, 150, 150, true);
                msg.thumbData = WechatUtil.compressToJpeg(thumbBmp, true);
            }
            // The Glide load and the send run on the UI thread through the activity.
            activity.runOnUiThread(() -> sendWebpageToWeChat(msg,scene));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    final void sendWebpageToWeChat(final WXMediaMessage msg, final int scene) {
		// The request is built only inside the Glide callback, so if shareInfo.icon fails to load,
		// onResourceReady never runs and nothing reaches WeChat.
		Glide.with(activity).load(shareInfo.icon).asBitmap().into(new SimpleTarget() {
				@Override
				public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
					sendBitmap((Bitmap) resource,glideAnimation);
				}
				public void sendBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
					// Replaces any thumbnail set in shareToWeChat with the icon compressed by
					// PhotoUtil.compressToSize.
					msg.thumbData = PhotoUtil.compressToSize(resource, 30);
					final SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransactionId("webpage");
					req.message = msg;
					// The scene value passed from onItemClick chooses between the timeline and a
					// single chat.
					req.scene = scene;
					wxApi.sendReq(req);

				}
			});
	}

	/**
	 * 微信分享的唯一标识
	 */
	private String buildTransactionId(final String type) {
		// Appends the current milliseconds to the type, so webpage at time 123456 gives
		// webpage123456; a null type gives the bare timestamp, and two calls with one type in the
		// same millisecond get the same id.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) :
			type + System.currentTimeMillis();
	}

    private void shareToQq() {
	        // Packs the bean into the Tencent share keys; unlike the WeChat path, targetUrl takes
	        // shareInfo.url with no fallback to link, and the icon goes in as a URL rather than a
	        // bitmap.
	        final Bundle bundle = new Bundle();
	        bundle.putInt("req_type", 1);
	        bundle.putString("title", shareInfo.title);
	        bundle.putString("summary", shareInfo.desc);
	        bundle.putString("targetUrl", shareInfo.url);
            bundle.putString("imageUrl", shareInfo.icon);
	        bundle.putString("appName", activity.getString(R.string.app_name));
	        activity.runOnUiThread(() -> doShareToQq(bundle));

	}
	final void doShareToQq(Bundle bundle){
        // Results arrive at the uiListener given to the constructor.
        tencent.shareToQQ(activity, bundle, uiListener);
    }

	private void shareToQzone() {

		// Uses the same fields as shareToQq, but req_type is stored as a string and the icon goes
		// in as a one-item list under imageUrl.
		Bundle bundle = new Bundle();
		bundle.putString("req_type",
				String.valueOf(1));
		bundle.putString("title", shareInfo.title);// 标题
		bundle.putString("summary", shareInfo.desc);// 摘要
		bundle.putString("targetUrl", shareInfo.url);// 内容地址
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(shareInfo.icon);
        bundle.putStringArrayList("imageUrl",imageUrls);
        activity.runOnUiThread(() -> doShareToQzone(bundle));
		
	}

	private void doShareToQzone(Bundle bundle){
        tencent.shareToQzone(activity, bundle, uiListener);
    }

	/**
	 * Adapter over the channel keys; getItem returns the key string that onItemClick switches on.
	 */
	private class GridAdapter extends BaseAdapter {

		private Context context;
		private List<String> items = new ArrayList<>();
		private LayoutInflater inflater;
		
		LinearLayout.LayoutParams layoutParams;

		public GridAdapter(Context context, List<String> items) {
			this.items = items;
			this.context = context;
			inflater = LayoutInflater.from(context);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
		}

		@Override
		public int getCount(){
			return items.size();
		}

		@Override
		public Object getItem(int position){
			return items.get(position);
		}

		@Override
		public long getItemId(int position){
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			// Recycled cells keep their ItemViewTag, so the inflate, the layout adjustment and the
			// view lookups happen once per cell. Icon and label are set on every call because a
			// recycled cell may have shown another key; for key qq the icon resource name is
			// ic_share_qq.
			ItemViewTag viewTag;
			// 构造一个itemView
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_share_item, null);
				// 设置通向一个viewTag的引用
				viewTag = new ItemViewTag(convertView);
				convertView.setTag(viewTag);
			} else {
				// 通过tag找到ViewCache
				viewTag = (ItemViewTag) convertView.getTag();
			}

			String typeName = "ic_share_" + items.get(position);
			viewTag.imageView.setImageResource(ResUtil.getResourceId(context, typeName, ResUtil.ResourcesType.mipmap));
			viewTag.textView.setText(BusinessUtils.getShareChannelName(items.get(position)));
			return convertView;
		}

		/**
		 * 归属于该GridAdapter的ItemView持有者
		 */
		class ItemViewTag{
			protected TextView textView;
			protected ImageView imageView;

			public ItemViewTag(View view) {
				// The holder is built before setTag, so the tag is still null here and the size
				// adjustment runs once per inflated cell; the item layout must hold the text1 and
				// icon ids.
				if(view.getTag() == null){
					ViewUtil.adjustChildById(view, R.id.layout_item);
				}
				textView = (TextView) view.findViewById(android.R.id.text1);
				imageView = (ImageView) view.findViewById(android.R.id.icon);
			}
		}

	}

	@Override
	public void setOnDismissListener(OnDismissListener onDismissListener) {
		super.setOnDismissListener(onDismissListener);
	}
	
	/*
	 * 上报分享成功
	 */
	public void reportShareSuccess() {
		// Returns quietly when the stored SHARE_ACT JSON parses to null or has a null or empty
		// actId; otherwise posts actId, actType and relId to ActApi.shareSuccess, retrying on
		// network errors. The result is ignored, since both callbacks are empty.
		String actInfo = SharePreferencesUtils.getString(activity, "SHARE_ACT");
		ShareActModel actModel = GsonUtils.getGson().fromJson(actInfo, ShareActModel.class);
		if (actModel == null || actModel.actId == null || actModel.actId.equals("")) return;
		
		ActApi.shareSuccess(String.valueOf(actModel.actId), actModel.actType, actModel.relId)
		.compose(new BaseTransformer<>())
		.retryWhen(new RetryWhenNetworkException())
		.subscribe(new ResponseObserver<Object>(activity) {
			@Override
			public void onDoNext(Object result) {
			}

			@Override
			public void onComplete() {
			}
		});
	}

	/**
	 * Callbacks into the hosting page: refresh and copyUrl back the refresh and copyurl cells, and
	 * setShareTypeName receives the channel key before each social share.
	 */
	public interface WebViewInterface{
		void refresh();
		void copyUrl();
		void setShareTypeName(String typeName);
	}

}
