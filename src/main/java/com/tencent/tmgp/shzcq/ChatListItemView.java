/*
 * One row of the chat list: it inflates chat_list_view_item into itself and fills the name, time
 * and message from a ChatItemEntity, which it also keeps as its tag.
 */
package com.tencent.tmgp.shzcq;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatListItemView extends LinearLayout {

	private final ChatItemEntity item;

	public ChatListItemView(Context context, ChatItemEntity item) {
		super(context);
		this.item = item;
		setTag(item);
		init(context);
	}
	
	private void init(Context context) {
		Log.d(ChatListItemView.class.getSimpleName(), "int chat list view item");
		
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.chat_list_view_item, this);

		TextView playerName = findViewById(R.id.playerName);

		// The player's own messages get a blue name, everyone else's green.
		if (item.isMyself)
		{
			playerName.setTextColor(getResources().getColor(R.color.GAME_COLOR_BLUE));
		}else
		{
			playerName.setTextColor(getResources().getColor(R.color.GAME_COLOR_GREEN));
		}
		
		// Private messages sent by the player read "To <recipient>", private messages from others
		// "From <sender>", and world messages show only the sender's name.
		if (item.getChatType() == GameData.MSG_PRIVATECHAT && item.isMyself) 
			playerName.setText(String.format("To %s", item.getTo()));
		else
			if (item.getChatType() == GameData.MSG_PRIVATECHAT)
			{
				playerName.setText(String.format("From %s",  item.getFrom()));
			}else 
			{
				playerName.setText(item.getFrom());	
			}
		
		
		((TextView)findViewById(R.id.timeLabel)).setText(item.getTime());
		((TextView)findViewById(R.id.chatMsgLabel)).setText(item.getMsg());

	}
}
