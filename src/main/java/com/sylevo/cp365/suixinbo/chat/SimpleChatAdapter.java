/*
 * Shows ChatItem entries in a compact form. Each row is inflated once, its views are found once
 * and kept in a ViewHolder tag, and reused rows take the holder from their tag. Each item then
 * draws itself through showSimpleMessage. Unlike ChatMessageAdapter, it handles no avatars, sender
 * or clicks.
 */
package com.sylevo.cp365.suixinbo.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.suixinbo.common.ChatItem;

import java.util.List;

public class SimpleChatAdapter extends ArrayAdapter<ChatItem> {

    private final String TAG = "ChatAdapter";
    private View rootView;
    private int layoutResId;
    private ViewHolder holder;

    public SimpleChatAdapter(Context context, int layoutResId, List<ChatItem> objects){
        super(context, layoutResId, objects);
        this.layoutResId = layoutResId;
    }

    /**
     * Its own holder type, separate from ChatMessageAdapter.ViewHolder, and with no game-result
     * view; showSimpleMessage receives this type.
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
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	// A recycled row brings its holder as its tag, so no views are looked up again.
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
    		rootView.setTag(holder);
    	}
    	// Positions at or past the item count return the row without redrawing it.
    	if (position < getCount()){
    		getItem(position).showSimpleMessage(holder, getContext());
    	}
    	return rootView;
    }

}
