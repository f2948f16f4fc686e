/*
 * Shows a list of ChatItem entries as conversation rows. getView inflates a row or reuses one,
 * finds its views once and keeps them in a ViewHolder stored as the row's tag. The item itself
 * then fills the holder through showMessage, or through showMessageWithSender when a sender name
 * was given. rootView and holder are fields overwritten on each call, so they are only valid
 * inside that call. Game-result messages hide both avatars. With a sender name, tapping the left
 * avatar opens the homepage for userId.
 */
package com.sylevo.cp365.suixinbo.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.switter.fk.R;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.cp365.suixinbo.common.ChatItem;
import com.sylevo.cp365.suixinbo.common.CustomMessage;
import com.sylevo.cp365.ui.activity.LiveHomepageActivity;

import java.util.List;

public class ChatMessageAdapter extends ArrayAdapter<ChatItem> {

    private final String TAG = "ChatAdapter";
    private View rootView;
    private int layoutResId;
    private ViewHolder holder;
    /**
     * Set only by the six-argument constructor; a non-empty value switches rows to
     * showMessageWithSender and turns on the avatar click.
     */
    private String senderName;
    private String senderAvatar;
    private String userId;

    /**
     * Leaves senderName, senderAvatar and userId null, so rows use showMessage and the avatars get
     * no click handler.
     */
    public ChatMessageAdapter(Context context, int layoutResId, List<ChatItem> objects){
        super(context, layoutResId, objects);
        this.layoutResId = layoutResId;
    }


    public ChatMessageAdapter(Context context, int layoutResId, List<ChatItem> objects,String senderName,String senderAvatar,String userId){
        super(context, layoutResId, objects);
        this.layoutResId = layoutResId;
        this.senderName=senderName;
        this.senderAvatar=senderAvatar;
        this.userId=userId;
    }
    /**
     * Holds the views looked up once per inflated row; ChatItem implementations write into these
     * fields to draw themselves.
     */
    public class ViewHolder{
        public RelativeLayout leftMessageLayout;
        public RelativeLayout rightMessageLayout;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sendingProgress;
        public ImageView sendErrorIcon;
        public TextView senderView;
        public TextView rightDesc;
        public TextView systemMessage;
        public ImageView leftAvatar;
        public ImageView rightAvatar;
        public TextView gameResultText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A reused row already carries its ViewHolder as its tag, so the lookups are skipped.
    	if (convertView != null){
    		rootView = convertView;
            holder = (ViewHolder) rootView.getTag();

    	}else{
            rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            holder = new ViewHolder();
    		holder.leftMessageLayout = (RelativeLayout) rootView.findViewById(R.id.leftMessage);
            holder.rightMessageLayout = (RelativeLayout) rootView.findViewById(R.id.rightMessage);
            holder.leftPanel = (RelativeLayout) rootView.findViewById(R.id.leftPanel);
            holder.rightPanel = (RelativeLayout) rootView.findViewById(R.id.rightPanel);
            holder.sendingProgress = (ProgressBar) rootView.findViewById(R.id.sending);
            holder.sendErrorIcon = (ImageView) rootView.findViewById(R.id.sendError);
            holder.senderView = (TextView) rootView.findViewById(R.id.sender);
            holder.rightDesc = (TextView) rootView.findViewById(R.id.rightDesc);
            holder.systemMessage = (TextView) rootView.findViewById(R.id.systemMessage);
            holder.leftAvatar = (ImageView) rootView.findViewById(R.id.leftAvatar);
            holder.rightAvatar = (ImageView) rootView.findViewById(R.id.rightAvatar);
            holder.gameResultText = (TextView) rootView.findViewById(R.id.tv_game_result);
    		rootView.setTag(holder);
    	}
    	// Rows at or past the item count are returned with their old content untouched.
    	if (position < getCount()){
    	    ChatItem item = getItem(position);
    		if (TextUtils.isEmpty(senderName)){
                item.showMessage(holder, getContext());
    		} else{
                item.showMessageWithSender(holder, getContext(),senderName,senderAvatar);
    		}
    		// Avatar visibility is set both ways because a recycled row may come from a
    		// game-result message that hid them.
    		if (item instanceof CustomMessage) {
                // Game result messages are shown without avatars
                if (((CustomMessage) item).getActionType() == CustomMessage.ActionType.GAME_RESULT) {
                    holder.leftAvatar.setVisibility(View.GONE);
                    holder.rightAvatar.setVisibility(View.GONE);
                } else {
                    holder.leftAvatar.setVisibility(View.VISIBLE);
                    holder.rightAvatar.setVisibility(View.VISIBLE);
                }
            }
    	}


        // senderName is fixed for the adapter's whole life, so either every row's left avatar gets
        // this handler or none does.
        if (!TextUtils.isEmpty(senderName)){
            holder.leftAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(v.getContext(), "event_conversation_head");
                    v.getContext().startActivity(LiveHomepageActivity.createIntent(v.getContext(),userId));
                }
            });
        }

    	return rootView;
    }

}
