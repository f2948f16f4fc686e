package com.sylevo.cp365.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.switter.fk.R;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.sylevo.caibo.data.ActivityLiveBinding;
import com.sylevo.caibo.data.GiftItemBinding;
import com.sylevo.caibo.data.ReportItemBinding;
import com.sylevo.cp365.caibodata.DropOutRoomData;
import com.sylevo.cp365.caibodata.LiveReportList;
import com.sylevo.cp365.caibodata.RoomHeartBeatData;
import com.sylevo.cp365.customview.LiveHorsePopwindow;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.suixinbo.customviews.ScreenBombPopWindow;
import com.sylevo.cp365.suixinbo.chat2.LiveLoginManager;
import com.sylevo.cp365.suixinbo.chat2.LoginHelper;
import com.sylevo.cp365.suixinbo.presenter.view.LiveEventListener;
import com.sylevo.cp365.suixinbo.presenter.view.LiveGiftCallback;
import com.sylevo.cp365.suixinbo.presenter.view.LiveMessageCallback;
import com.sylevo.cp365.suixinbo.utils.LiveLog;
import com.sylevo.cp365.ui.fragment.LiveStatisticsFragment;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.TimerTask;

public class LiveActivity extends BaseActivity implements WbShareCallback, LiveEventListener, LiveGiftCallback, LiveMessageCallback {
	private static final String TAG = LiveActivity.class.getSimpleName();

	ActivityLiveBinding binding;

	boolean isFullScreen;
	LiveHorsePopwindow horsePopup;
	ScreenBombPopWindow screenBombPopWindow;
	LoginHelper roomController;
	private LiveLoginManager messageSender;
	LiveStatisticsFragment statisticsFragment;

	private boolean forecastEnabled;
	int barrageSoundId;
	private String roomId;
    int bombCount = 0;

    private boolean isBanned;

	class CountDownHelper extends CountDownTimerBase {
		public CountDownHelper(long countTime, long interval) {
			super(countTime, interval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Stops the countdown once the activity is finishing.
			if (isFinishing()) {
				cancel();
			}
		}

		@Override
		public void onFinish() {
			// The dialog is dismissed only if it exists and the activity is not finishing.
			if (!isFinishing() && countdownDialog != null) {
				countdownDialog.dismiss();
			}

		}
	}

	private class ShareListener implements IUiListener {

		@Override
		public void onCancel() {
			showTip("取消分享");
		}

		@Override
		public void onComplete(Object response) {
			showTip("分享成功");
			// A completed share is reported with a null event argument.
			onShareEvent(null);
		}

		@Override
		public void onError(UiError e) {
			showTip("分享失败");
		}
	}

	static class CloseHostGiftAdapter extends BaseRecyclerAdapter<GiftItemBinding> {
		private ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts = new ArrayList<>();
		public CloseHostGiftAdapter(ArrayList<DropOutRoomData.DataBean.GiftEntity> gifts) {
			super(R.layout.live_close_host_gift);
			this.gifts = gifts;
		}

		@Override
		protected void bindItem(BaseViewHolder<GiftItemBinding> holder, int position) {
			DropOutRoomData.DataBean.GiftEntity giftEntity = gifts.get(position);
			// The count is shown with a leading "x", so a count of 3 reads "x3".
			holder.binding.giftCount.setText("x" + giftEntity.getGift_count());
			ImageLoader.loadImage(holder.binding.giftImage.getContext(),
					giftEntity.getGift_img(),
					holder.binding.giftImage,
					R.drawable.ic_head_default,
					-1);
		}

		@Override
		public int getItemCount() {
			// A null list yields zero items, so the adapter may be built with null.
			return gifts == null || gifts.isEmpty() ? 0 : gifts.size();
		}
	}

	private boolean isExiting = false;
	private boolean isLiving = false;

	private class HeartBeatTask extends TimerTask{
		@Override
		public void run() {
 			// Teardown runs only when the activity is finishing or the room is no longer live.
 			// Room resources are released only if it is finishing while still live. Either way the
 			// timers are cancelled and no heartbeat is sent.
 			if (isFinishing() || !isLiving) {
				if (messageSender != null && isLiving) {
					messageSender.quitRoom();
					messageSender.release();
					if (roomController != null)
					    roomController.release();
				}
				cancelTimers();
				return;
			}
			String myUrl = LiveRoomState.getAvatarUrl();
			LiveLog.debug(TAG, "HeartBeatTask " + myUrl);
			apiService.roomHeartBeat(getUserName(), getUserId(), LiveRoomState.getRoomId(), roomId)
					.b(io.reactivex.h.a_2.b())
					.a(io.reactivex.a.b.a_2.a())
					.a(new Consumer<RoomHeartBeatData>() {
						@Override
						public void accept(RoomHeartBeatData heartBeatData) throws Exception {
							// A null response is ignored. Only codes other than "0000" trigger any
							// action, and of those only "0001" is handled.
							if (null == heartBeatData) return;
                            if (!heartBeatData.getCode().equals("0000") ) {
                            	// code "0001": mark as banned and send command 4 to the room
                            	if (heartBeatData.getCode().equals("0001")) {
									isBanned = true;
									messageSender.sendCommand(4, "", new ILiveCallBack() {
										@Override
										public void onSuccess(Object data) {
											// When live, the room is closed if forecastEnabled is
											// set. Otherwise the room is quit, the timers are
											// stopped and a drop-out is requested. When not live,
											// the activity just finishes.
											if (isLiving) {
												if (forecastEnabled)
													messageSender.closeRoom();
												else {
													messageSender.quitRoom();
													cancelTimers();
													requestDropOutRoom("");
												}
											} else finish();
										}

										// If the command fails, isBanned stays true but the room
										// is left as it was.
										@Override
										public void onError(String module, int errCode, String errMsg) {
										}
									});
								}

							}
						}
					}, new Consumer<Throwable>() {
						// Heartbeat failures are dropped, so this tick has no further effect.
						@Override
						public void accept(Throwable throwable) throws Exception {
						}
					});
		}
	}
	static class ReportAdapter extends BaseRecyclerAdapter<ReportItemBinding> {
		interface OnReportClickListener {
			void onItemClick(int position);
		}

		private ArrayList<LiveReportList.DataBean> reportList = new ArrayList<>();
		private OnReportClickListener clickListener;
 		public ReportAdapter(ArrayList<LiveReportList.DataBean> reportList, OnReportClickListener clickListener) {
			super(R.layout.live_report_item);
			this.reportList = reportList;
			this.clickListener = clickListener;
		}

		@Override
		protected void bindItem(BaseViewHolder<ReportItemBinding> holder, final int position) {
			LiveReportList.DataBean data = reportList.get(position);
			holder.binding.reportContent.setText(data.getContent());
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The listener is optional. It receives the position the item had when it was
					// bound.
					if (clickListener != null)
						clickListener.onItemClick(position);
				}
			});
		}

		@Override
		public int getItemCount() {
			return reportList == null || reportList.isEmpty() ? 0 : reportList.size();
		}
	}

	static class LeaguePagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments;
		public LeaguePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			// The fragments list must be non-null. getItem returns the stored instances
			// themselves.
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}
}
