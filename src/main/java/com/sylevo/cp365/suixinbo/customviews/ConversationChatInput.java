/*
 * Chat input bar for a conversation screen: a text box plus buttons that open an emoji panel or a
 * gift panel, or pass voice, video and game taps to a ChatViewListener. inputMode records which
 * panel is active. switchMode closes the current panel through clearMode before it opens the next,
 * and focusing the text box enters the same path. Emoji bitmaps load from assets on first use and
 * feed a paged adapter whose picks append image spans to the text. setGiftList feeds a paged gift
 * adapter whose pick is held in selectedGift until the send label passes it to the listener, and
 * both pagers share the dot indicators built by addDots.
 */
package com.sylevo.cp365.suixinbo.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.switter.fk.R;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.cp365.adapter.ConversationEmojiPagerAdapter;
import com.sylevo.cp365.adapter.ConversationGiftPagerAdapter;
import com.sylevo.cp365.caibodata.LiveGiftBean;
import com.sylevo.cp365.suixinbo.chat2.callback.ChatViewListener;
import com.sylevo.cp365.ui.activity.LiveMyRechargeActivity;
import com.youle.corelib.util.DensityUtil;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding2.view.RxView;

public class ConversationChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener {

	// 输入给定的模式
	public enum InputMode {TEXT, VOICE, EMOTICON,VIDEO, NONE, GIFT, GAME}

	private ImageButton emojiButton, videoButton, voiceButton, giftButton,gameButton;
	private Space spacer;
	private ConversationEmojiPagerAdapter emojiAdapter;
	private ChatViewListener chatView;
	private EditText inputEdit;
	/**
	 * Set once loadEmojis has run with a panel present, even if no image could be read, so the
	 * asset scan is never repeated.
	 */
	private boolean emojiLoaded;
	private ImageView sendView;
	private RelativeLayout emojiPanel, giftPanel;
	private ConversationGiftPagerAdapter giftAdapter;
	private ViewPager emojiViewPager, giftViewPager;
	private LinearLayout emojiDotLayout, giftDotLayout, giftRechargeLayout;
	private TextView giftBalanceText, giftSendText;
	// 保存当前模式,初始为无
	private InputMode inputMode = InputMode.NONE;
	//记录选中的礼物
	private LiveGiftBean.DataBean selectedGift = null ; 
	/**
	 * Page count of the gift pager, recomputed by each setGiftList call; the gift page listener
	 * reduces positions by it.
	 */
	private int giftPageCount = 0 ;
	/**
	 * Page count of the emoji pager, set by loadEmojis; it stays 0 until emojis load.
	 */
	private int emojiPageCount = 0 ;
	// 已加载的表情图片
	private ArrayList<Bitmap> emojiBitmaps = new ArrayList<Bitmap>();
	/**
	 * Kept for building dot views and adapters and for logging analytics events.
	 */
	private Context context;

	public ConversationChatInput(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.chat_input_conversation, this);
		initViews();
	}
	
	/**
	 * Reduces a pager position into 0..count-1; count must be non-zero or the division throws.
	 */
	private int modulo(int pos,int count){
		return pos % count ; 
	}

	private void initViews()
	{
		// 礼包
		giftPanel = (RelativeLayout) findViewById(R.id.conversation_gift_panel);
		this.giftViewPager = (ViewPager) findViewById(R.id.conversation_gift_viewpager);
		this.giftDotLayout = (LinearLayout) findViewById(R.id.conversation_gift_dot_layout);
		this.giftRechargeLayout = (LinearLayout) findViewById(R.id.conversation_gift_recharge_layout);
		this.giftBalanceText = (TextView) findViewById(R.id.conversation_gift_balance_tv);
		this.giftSendText = (TextView) findViewById(R.id.conversation_gift_send_tv);
		// The recharge row and the send label both route to onClick, which tells them apart by
		// view id.
		giftRechargeLayout.setOnClickListener(this);
		giftSendText.setOnClickListener(this);

		emojiViewPager = (ViewPager) findViewById(R.id.conversation_emoji_viewpager);
		emojiDotLayout = (LinearLayout) findViewById(R.id.conversation_emoji_dot_layout);
		sendView = (ImageView) findViewById(R.id.conversation_send_tv);
		sendView.setOnClickListener(this);

		emojiButton = (ImageButton) findViewById(R.id.conversation_emoji);
		voiceButton = (ImageButton) findViewById(R.id.conversation_voice);
		videoButton = (ImageButton) findViewById(R.id.conversation_video);
		giftButton = (ImageButton) findViewById(R.id.conversation_gift);
		gameButton = (ImageButton) findViewById(R.id.conversation_game);
		spacer = (Space) findViewById(R.id.space);

		emojiButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		giftButton.setOnClickListener(this);
		gameButton.setOnClickListener(this);

		// 2秒内只响应一次点击
		RxView.clicks(voiceButton).throttleFirst(2000L, TimeUnit.MILLISECONDS).subscribe((Consumer<Object>) o -> {
			// setChatView may not have been called yet, so a click with no listener is dropped.
			if (chatView != null)
			{
				chatView.onVoiceClicked();
			}
		});

		// Same two-second throttle as the voice button, forwarding to onVideoClicked.
		RxView.clicks(videoButton).throttleFirst(2000L, TimeUnit.MILLISECONDS).subscribe((Consumer<Object>) o -> {
			if (chatView != null)
			{
				chatView.onVideoClicked();
			}
		});

		inputEdit = (EditText) findViewById(R.id.conversation_input_edit);
		inputEdit.addTextChangedListener(this);

		// Gaining focus, whether from a tap or from switchMode itself, enters TEXT mode; losing
		// focus is left to clearMode.
		inputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					switchMode(InputMode.TEXT);
				}
			}
		});

		// 表情
		emojiPanel = (RelativeLayout) findViewById(R.id.conversation_emoji_panel);

		// Keeps three gift pages built on each side of the current one, so swiping back and forth
		// doesn't rebuild them.
		giftViewPager.setOffscreenPageLimit(3);
		// Change position marker when page changed
		giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			public void onPageScrollStateChanged(int state) {}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			public void onPageSelected(int position)
			{
				// The dot index must match the page index. Only the dots addDots built are
				// marked; with a single page there are none.
				for (int i = 0; i < giftDotLayout.getChildCount(); i++)
				{
					ImageView v = (ImageView) giftDotLayout.getChildAt(i);
					// The position is reduced by giftPageCount, e.g. position 5 with 3 pages
					// lights dot 2 and dims the others.
					if (modulo(position, giftPageCount) == i)
					{
						v.setImageResource(R.drawable.icon_conversation_giftdot_on);
					} else
					{
						v.setImageResource(R.drawable.icon_conversation_giftdot_off);
					}
				}
			}
		});

		// Keeps six emoji pages built on each side; with 161 emojis there are 7 pages, so nearly
		// all of them stay built.
		emojiViewPager.setOffscreenPageLimit(6);
		//Change position marker when page changed
		emojiViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			public void onPageScrollStateChanged(int state) {}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			public void onPageSelected(int position)
			{
				// Lights dot modulo(position, emojiPageCount), e.g. position 3 of 7 pages lights
				// the fourth dot and dims the rest.
				for (int i = 0; i < emojiPageCount; i++)
				{
					ImageView v = (ImageView) emojiDotLayout.getChildAt(i);
					if (modulo(position, emojiPageCount) == i)
					{
						v.setImageResource(R.drawable.icon_conversation_giftdot_on);
					} else
					{
						v.setImageResource(R.drawable.icon_conversation_giftdot_off);
					}
				}
			}
		});
	}

	/**
	 * 添加页面指示点
	 */
	private void addDots(LinearLayout layout, int pageCount) {
		// Old dots are removed first, so a second call for a new list leaves only the new set.
		layout.removeAllViews();
		// Zero or one page needs no indicator, so the layout is left empty.
		if (0 == pageCount || 1 == pageCount) {
			return;
		}
		for (int i = 0; i < pageCount; i++) {
			ImageView image = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Dots are spaced 10dp apart, converted to pixels for this screen.
			params.rightMargin = DensityUtil.dip2px(10);
			// The first dot starts lit, matching the pager's initial page 0.
			if (i == 0) {
				image.setImageResource(R.drawable.icon_conversation_giftdot_on);
			} else {
				image.setImageResource(R.drawable.icon_conversation_giftdot_off);
			}
			image.setLayoutParams(params);
			layout.addView(image);
		}
	}

	/**
	 * 切换模式，显示对应的输入框
	 */
	private void switchMode(InputMode mode)
	{
		//如果选择模式一致时，不作切换
		if(mode == inputMode)
		{
			// A request for the current mode is ignored, so tapping the button of an open panel
			// neither closes nor reloads it.
			return ;
		}
		//清除上一模式
		clearMode();
		//保存当前的输入模式
		inputMode = mode;
		//切换到对应的输入模式
		switch (inputMode)
		{
			case TEXT:
				// inputMode is already TEXT here, so the focus listener fired by requestFocus
				// returns early from switchMode instead of recursing. The keyboard is shown only
				// if focus was actually granted.
				if (inputEdit.requestFocus())
				{
					InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
				}
				break;
			case EMOTICON:
				// Emojis decode lazily, the first time the panel is opened.
				if (!emojiLoaded) {
					loadEmojis() ;
				}
				emojiButton.setSelected(true);
				emojiPanel.setVisibility(VISIBLE);
				break;
			case GIFT:
				giftButton.setSelected(true);
				giftPanel.setVisibility(VISIBLE);
				break;
			// Voice and video only close the previous panel; their actions go through the
			// throttled click streams.
			case VOICE:
				break;
			case VIDEO:
				break;
		}
	}

	/**
	 * 清除当前模式输入窗口
	 */
	private void clearMode()
	{
		// Undoes whatever switchMode showed for the outgoing mode; VOICE, VIDEO, GAME and NONE
		// showed nothing, so they have nothing to undo.
		switch (inputMode) {
		case TEXT:
			// Assumes the view was inflated with an Activity context. The keyboard is hidden via
			// the window token of whatever view holds focus, or of the input box if none does.
			View view = ((Activity) getContext()).getCurrentFocus();
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view != null ? view.getWindowToken() : inputEdit.getWindowToken(), 0);
			// With focus dropped, a later tap on the box refocuses it and re-enters TEXT mode
			// through the focus listener.
			inputEdit.clearFocus();
			break;
		case EMOTICON:
			emojiButton.setSelected(false);
			emojiPanel.setVisibility(GONE);
			break;
		case GIFT:
			giftButton.setSelected(false);
			giftPanel.setVisibility(GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载表情
	 */
	private void loadEmojis()
	{
		if(emojiPanel != null)
		{
			// Reads emoji/1.png through emoji/161.png in order; a file that fails to open is
			// skipped, so every later image moves down one index.
			for (int i = 1 ; i < 162 ; i++ )
			{
				try
				{
					//读取assets目录下的PNG文件
					InputStream is = getContext().getAssets().open(String.format("emoji/%d.png", i));
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					emojiBitmaps.add(bitmap);
					is.close();
				}
				catch (IOException e) {
				}
			}
			// If no image was read, no pager or dots are set up, but the load still counts as
			// done.
			if (emojiBitmaps.size() > 0) {
				// 每页23个表情
				emojiPageCount = 0 == emojiBitmaps.size() % 23 ? emojiBitmaps
						.size() / 23 : emojiBitmaps.size() / 23 + 1;
				// Each page holds 23 emojis, rounded up: 161 images give exactly 7 pages, and 162
				// would give 8.
				addDots(emojiDotLayout, emojiPageCount);
				emojiAdapter = new ConversationEmojiPagerAdapter(context, emojiBitmaps);
				emojiViewPager.setAdapter(emojiAdapter);
				emojiAdapter.setOnEmojiSelectedListener(new ConversationEmojiPagerAdapter.OnEmojiSelectedListener() {
					@Override
					public void onEmojiSelected(int position) {
						// The span covers the emoji's 1-based number as text, e.g. position 41
						// becomes "42" drawn as the image, so the box's plain text holds the
						// digits behind each picture.
						SpannableString spannableString = new SpannableString(String.valueOf(position+1));
						Bitmap b = emojiBitmaps.get(position);
						// Scaled to a 28dp square whatever the asset's own size.
						Bitmap emojiBitmap = Bitmap.createScaledBitmap(b,
								DensityUtil.dip2px(28), DensityUtil.dip2px(28), true);
						ImageSpan imageSpan = new ImageSpan(getContext(), emojiBitmap, ImageSpan.ALIGN_BASELINE);
						spannableString.setSpan(imageSpan, 0, spannableString.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						// Once the text passes 97 characters, emojis whose number has three digits
						// (position 99 and up, e.g. "100") are not appended; shorter numbers still
						// are.
						if(inputEdit.getText().toString().length()>97&&spannableString.length()>2)
						{
						}
						else
						{
							inputEdit.append(spannableString);
						}
					}
				});
				emojiAdapter.setOnBackspaceListener(new ConversationEmojiPagerAdapter.OnBackspaceListener() {
					@Override
					public void onBackspace() {
						// Backspace is replayed on the box as a DEL key down then up, so it
						// deletes just as the keyboard's delete key would.
						KeyEvent delKeyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,
								KeyEvent.KEYCODE_DEL);
						KeyEvent delKeyEventUp = new KeyEvent(KeyEvent.ACTION_UP,
								KeyEvent.KEYCODE_DEL);
						inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, delKeyEventDown);
						inputEdit.onKeyUp(KeyEvent.KEYCODE_DEL, delKeyEventUp);
					}
				});
			}
			emojiLoaded = true;
		}
	}

	public void setGameVisible(boolean visible){
		if(spacer == null || gameButton == null){
			return ;
		}
		if(visible){
			spacer.setVisibility(VISIBLE);
			gameButton.setVisibility(VISIBLE);
		}else{
			spacer.setVisibility(GONE);
			gameButton.setVisibility(GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// The send button shows only when the text holds something besides newlines; e.g. "\n\n"
		// strips to empty and keeps the button hidden.
		if (TextUtils.isEmpty(inputEdit.getText()) || TextUtils.isEmpty(inputEdit.getText().toString().replace("\n", "")))
		{
			sendView.setVisibility(View.GONE);
		}else
		{
			sendView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	/**
	 * Returns the box's live Editable, including any emoji spans.
	 */
	public Editable getText() {
		return inputEdit.getText();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.conversation_send_tv:
				if(chatView != null)
				{
					chatView.onSendClicked() ;
				}
				break;
			case R.id.conversation_emoji:
				// The analytics event is logged before switching, so taps on an already open panel
				// are still counted.
				MobclickAgent.onEvent(context, "event_conversation_emoji");
				switchMode(InputMode.EMOTICON);
				break;
			case R.id.conversation_gift :
				MobclickAgent.onEvent(context, "event_conversation_gift");
				switchMode(InputMode.GIFT);
				break;
			case R.id.conversation_game:
				if(chatView!=null) chatView.onGameClicked();
				break;
			case R.id.conversation_gift_recharge_layout :
				// Launched from the tapped view's own context.
				v.getContext().startActivity(LiveMyRechargeActivity.newIntent(v.getContext()));
				break ;
			case R.id.conversation_gift_send_tv :
				// Nothing is sent until a gift has been tapped in the pager; the selection stays
				// set after sending.
				if(chatView!=null&&selectedGift!=null) chatView.onGiftSelected(selectedGift);
				break ;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	public void setChatView(ChatViewListener chatView)
	{
		this.chatView = chatView;
	}



	/**
	 * Gifts are paged 8 at a time, rounded up: e.g. 10 gifts give 2 pages with dots, and 8 give 1
	 * page with none. A repeat call replaces the adapter and dots but keeps any earlier
	 * selectedGift.
	 */
	public void setGiftList(final ArrayList<LiveGiftBean.DataBean> gifts) {
		// 每页8个礼物
		this.giftPageCount = 0 == gifts.size() % 8 ? gifts
				.size() / 8 : gifts.size() / 8 + 1;
		addDots(giftDotLayout, giftPageCount);
		giftAdapter = new ConversationGiftPagerAdapter(context, gifts);
		giftViewPager.setAdapter(giftAdapter);
		giftAdapter.setOnGiftSelectedListener(new ConversationGiftPagerAdapter.OnGiftSelectedListener() {
			@Override
			public void onGiftSelected(LiveGiftBean.DataBean gift) {
				// Clears the flag on every gift in the list before marking the tapped one, so at
				// most one is highlighted after the refresh.
				for (LiveGiftBean.DataBean g : gifts) {
					g.setSelected(false);
				}
				gift.setSelected(true);
				giftAdapter.notifyDataSetChanged();
				selectedGift = gift;
				// Styles the send label as active once a gift is chosen; nothing in this class
				// sets it back.
				giftSendText.setBackgroundResource(R.drawable.live_gift_on);
				giftSendText.setTextColor(Color.parseColor("#333333"));
			}
		});
	}

	/**
	* 设置钻石余额
	*/
	public void setGoldBalance(String balance) {
		giftBalanceText.setText(balance);
	}

	/**
	 * 设置输入框提示信息
	 */
	public void setHint(String hint)
	{
		inputEdit.setHint(hint);
	}

	/**
	 * 设置输入模式
	 */
	public void setInputMode(InputMode inputMode) {
		// Goes through switchMode, so the open panel is closed first and a repeat of the current
		// mode is ignored; NONE just closes the open panel.
		switchMode(inputMode);
	}

	/**
	 * 设置输入框文本信息
	 * @param text
	 */
	public void setText(String text)
	{
		// Replacing the text fires afterTextChanged, which shows or hides the send button to
		// match.
		inputEdit.setText(text);
	}
}
