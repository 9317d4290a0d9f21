/*
 * Full-screen chat dialog that shows the world or private message list held by GameData, lets the
 * player pick a friend as private target, and sends typed text through native methods on the GL
 * thread. It shares state with GameData: chatType picks the tab, the message list and the
 * input-cache slot, and chatTarget is the private recipient. launch registers the dialog as
 * GameData.currentDialog, and every close path clears it. chatType must be one of the two chat
 * constants before the dialog is created, or onCreate throws.
 */
package com.tencent.tmgp.shzcq;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class ChatDialog extends Dialog implements android.view.View.OnClickListener {

	private final static String TAG = ChatDialog.class.getSimpleName();

	private View btnWorldLayout;
	private View btnPrivateLayout;
	private Button btnWorld;
	private Button btnPrivate;
	private Button btnCurrent;
	private Button[] btnGroup;
	private ViewGroup chatList;
	private ViewGroup friendList;
	private EditText chatInput;
	private ScrollView friendScroller;
	private ImageView worldImg;
	private ImageView privateImg;
	/**
	 * Created on the thread that builds the dialog; it runs the smooth scroll posted by
	 * updateChatList and the delayed dismiss.
	 */
	private Handler handler = new Handler();
	private boolean dissmissLater;

	public ChatDialog(Context context) {
		super(context, R.style.theme_fullscreenDialog);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chat_dialog);
		// The private target is reset each time the dialog is created, so the select-friend hint
		// shows again until a friend is picked.
		GameData.getInstance().chatTarget = "";
		Log.d(TAG, "in onCreate");
		
		btnWorldLayout = findViewById(R.id.btnWorldLayout);
		btnPrivateLayout = findViewById(R.id.btnPrivateLayout);
		btnWorld = findViewById(R.id.btnWorld);
		btnPrivate = findViewById(R.id.btnPrivate);
		btnGroup = new Button[] {btnWorld, btnPrivate};
		chatList = findViewById(R.id.chatList);
		friendList = findViewById(R.id.friendChatList);
		chatInput = findViewById(R.id.chatInput);
		friendScroller = findViewById(R.id.friendScrollView);
		worldImg = findViewById(R.id.imgWorld);
		privateImg = findViewById(R.id.imgPrivate);
		View btnClose = findViewById(R.id.btnClose);
		btnClose.setOnClickListener(this);
	
		// Caps input at 50 weighted units; see AdnNameLengthFilter for how characters are
		// weighted.
		InputFilter[] filters = new InputFilter[] { new AdnNameLengthFilter(50) };
		chatInput.setFilters(filters);
		chatInput.setImeActionLabel(getContext().getString(R.string.ChatSendBtnTxt), EditorInfo.IME_ACTION_SEND);
		chatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// any editor action sends the message, regardless of actionId
				sendMessage();
				InputMethodManager im = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				return true;
			}
		});
		// Every edit is written to GameData's cache under the current chatType, so each tab keeps
		// its own draft.
		chatInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				saveInputCache();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		btnWorld.setOnClickListener(this);
		btnPrivate.setOnClickListener(this);
		findViewById(R.id.btnSelectFriend).setOnClickListener(this);
		findViewById(R.id.btnSendMessage).setOnClickListener(this);
		
		// The opening tab follows the stored chatType; any other value throws
		// IllegalStateException.
		switch (GameData.getInstance().chatType) {
		case GameData.MSG_GROBLECHAT:
			btnCurrent = btnWorld;
			break;
		case GameData.MSG_PRIVATECHAT:
			btnCurrent = btnPrivate;
			break;
		default:
			throw new IllegalStateException();
		}
		
		// The tab styling and chatType must be set before the cache is loaded, because the cache
		// is keyed by chatType.
		hideFriendListView();
		updateViews();
		loadInputCache();
		updateChatList(false);
	}
	
	/**
	 * Only btnCurrent decides which tab is styled; the show methods also write chatType back to
	 * GameData.
	 */
	protected void updateViews() {
		if (btnCurrent == btnWorld) showWorldChat();
		else if (btnCurrent == btnPrivate) showPrivateChat();	
	}

	@Override
	public void onClick(View v) {		
		// Friend rows are TextViews tagged with a FriendEntity; a click on one sets it as target
		// and returns, while views with a null tag fall through to the id switch.
		if (v instanceof TextView) {
			FriendEntity item = (FriendEntity)v.getTag();
			if (item != null) {
				GameData.getInstance().chatTarget = item.getName();
				hideFriendListView();
				((Button)findViewById(R.id.btnSelectFriend)).setText(item.getName());
				setVisibility(R.id.imgSelectFriend, View.GONE);
				return;
			}
		}

		// Any other click first closes an open friend list.
		hideFriendListView();

		switch (v.getId()) {		
		case R.id.btnWorld:
		case R.id.btnPrivate:
			// Clicking the tab that is already active changes nothing.
			if (btnCurrent == v)
				return;
			btnCurrent = (Button)v;
			// The draft is saved before updateViews changes chatType, so it lands in the old tab's
			// slot; the new tab's draft is loaded after the switch.
			saveInputCache();
			updateViews();
			updateChatList(false);
			loadInputCache();
			return;
		case R.id.btnSelectFriend:
			showFriendListView();
			return;
		case R.id.btnSendMessage:
			sendMessage();
			// break rather than return, so the keyboard is hidden after sending; every other case
			// returns before that.
			break;
		case R.id.btnClose:
			GameData.currentDialog = null;
			dismiss();
			return;
		}	
		InputMethodManager im = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	private void showWorldChat() {
		toggle(btnWorld);
		GameData.getInstance().chatType = GameData.MSG_GROBLECHAT;
		setVisibility(R.id.btnSelectFriendLayout, View.GONE);
	}
	
	private void showPrivateChat() {
		toggle(btnPrivate);
		GameData.getInstance().chatType = GameData.MSG_PRIVATECHAT;
		setVisibility(R.id.btnSelectFriendLayout, View.VISIBLE);
		setVisibility(R.id.btnSelectFriend, View.VISIBLE);
		if (TextUtils.isEmpty(GameData.getInstance().chatTarget)) {
			setVisibility(R.id.imgSelectFriend, View.VISIBLE);
		} else {
			setVisibility(R.id.imgSelectFriend, View.GONE);
			setText(R.id.btnSelectFriend, GameData.getInstance().chatTarget);
		}
	}
	
	/**
	 * Records btn as current, then highlights it with margins, label image and background while
	 * the other tab gets the unselected versions.
	 */
	private void toggle(Button btn) {
		btnCurrent = btn;		
		
		float density = getContext().getApplicationContext().getResources().getDisplayMetrics().density;
		Log.d("Test", "density =%f" + density);
		
		// 8 dp in pixels; for example, density 2.0 gives 16. The selected tab gets this as its top
		// and bottom margins, the other tab none.
		int h = (int) (8 * density);
		if (btnWorld == btn)
		{
			LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)btnWorldLayout.getLayoutParams();
			layoutparams.setMargins(layoutparams.leftMargin, h, layoutparams.rightMargin, h);
			btnWorldLayout.setLayoutParams(layoutparams);
			
			LinearLayout.LayoutParams layoutparams2 = (LinearLayout.LayoutParams)btnPrivateLayout.getLayoutParams();
			layoutparams2.setMargins(layoutparams.leftMargin, 0, layoutparams.rightMargin, 0);
			btnPrivateLayout.setLayoutParams(layoutparams2);
			
			worldImg.setImageResource(R.drawable.text_worldchat);
			privateImg.setImageResource(R.drawable.text_privatechat1);
			
			btnWorld.setBackgroundResource(R.drawable.mycard_kinda_bg1);
			btnPrivate.setBackgroundResource(R.drawable.mycard_kinda_bg2);
		}
		else
		{
			LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)btnWorldLayout.getLayoutParams();
			layoutparams.setMargins(layoutparams.leftMargin, 0, layoutparams.rightMargin, 0);
			btnWorldLayout.setLayoutParams(layoutparams);

			LinearLayout.LayoutParams layoutparams2 = (LinearLayout.LayoutParams)btnPrivateLayout.getLayoutParams();
			layoutparams2.setMargins(layoutparams.leftMargin, h, layoutparams.rightMargin, h);
			btnPrivateLayout.setLayoutParams(layoutparams2);
			
			worldImg.setImageResource(R.drawable.text_worldchat1);
			privateImg.setImageResource(R.drawable.text_privatechat);
			
			btnWorld.setBackgroundResource(R.drawable.mycard_kinda_bg2);
			btnPrivate.setBackgroundResource(R.drawable.mycard_kinda_bg1);
		}
	}
	
	/**
	 * Rebuilds one clickable row per friend every time the list is opened. Row height is 30 dp in
	 * pixels and text size is 7 × density, passed as sp; for example, density 2.0 gives a 60 px
	 * row with size 14.
	 */
	private void showFriendListView() {
		setVisibility(R.id.friendScrollView, View.VISIBLE);
		friendList.removeAllViews();
		
		float density = getContext().getApplicationContext().getResources().getDisplayMetrics().density;
		
		Vector<FriendEntity> friendEntityList = GameData.getInstance().getFriendList();
		// Locks the same Vector that GameData.synchFriendList locks, so a friend added from
		// another thread cannot change the list during iteration.
		synchronized (friendEntityList) {
			for (FriendEntity it : friendEntityList) {
				TextView tv = new TextView(getContext());
				tv.setText(it.getName());
				tv.setHeight((int)(density * 30));
				tv.setTextSize(density * 7);
				tv.setTag(it);
				tv.setOnClickListener(this);
				friendList.addView(tv);
			}
		}
	}
	
	private void hideFriendListView() {
		setVisibility(R.id.friendScrollView, View.GONE);
	}
	
	/**
	 * Rebuilds every item view for the current chatType, then scrolls to the bottom. With smooth
	 * false, the scroll waits for the next pre-draw, after layout has measured the new items, and
	 * jumps there. With smooth true, it is posted to the handler and scrolls smoothly.
	 */
	public void updateChatList(final boolean smooth) {
		clearChatList();
		Vector<ChatItemEntity> chatMsgItemList;
		int chatType = GameData.getInstance().chatType;
		chatMsgItemList = GameData.getInstance().getMessageList(chatType);
		synchronized (chatMsgItemList) {
			for (ChatItemEntity it : chatMsgItemList) {
				ChatListItemView chatListView = new ChatListItemView(getContext(), it);
				this.chatList.addView(chatListView);			
			}
		}
		final Runnable scroll = new Runnable() {
			@Override
			public void run() {
				ScrollView view = (ScrollView)chatList.getParent();
				view.setSmoothScrollingEnabled(smooth);
				view.fullScroll(ScrollView.FOCUS_DOWN);
				// Smooth scrolling is turned back on so a non-smooth jump does not stay in effect
				// for later scrolls.
				view.setSmoothScrollingEnabled(true);
			}
		};
		if (!smooth) {
			addOneFrameOnPreDrawListener(chatList, new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					scroll.run();
					return true;
				}
			});
		} else {
			handler.post(scroll);
		}
	}
	
	/**
	 * Wraps listener so it runs on only one pre-draw: the wrapper removes itself first, then
	 * returns the listener's result, which can still cancel that frame.
	 */
	public void addOneFrameOnPreDrawListener(final View v, final ViewTreeObserver.OnPreDrawListener listener) {
		v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				v.getViewTreeObserver().removeOnPreDrawListener(this);
				return listener.onPreDraw();
			}	
		});
	}
	
	private void clearChatList() {
		chatList.removeAllViews();
	}
	
	/**
	 * Clears the global dialog reference and dismisses 200 ms later through the handler.
	 */
	private void dissmissLater() {
		dissmissLater = true;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				GameData.currentDialog = null;
				ChatDialog.this.dismiss();
			}
		}, 200);
	}
	
	private void saveInputCache() {
		GameData.getInstance().setChatInputCache(chatInput.getText().toString());
	}
	
	private void loadInputCache() {
		chatInput.setText(GameData.getInstance().getChatInputCache());
	}
	
	/**
	 * The dialog is registered globally before show, so GameData.currentDialog refers to it while
	 * it is open.
	 */
	public static void launch(Context ctx) {
		ChatDialog dlg = new ChatDialog(ctx);
		GameData.currentDialog = dlg;
		dlg.show();
	}
	
	/**
	 * The id must exist in chat_dialog, since the result of findViewById is used without a check.
	 */
	public final void setVisibility(int id, int visibility) {
		findViewById(id).setVisibility(visibility);
	}
	
	public final void setText(int id, String format) {
		((TextView)findViewById(id)).setText(format);
	}
	
	/**
	 * Sends the trimmed input, or does nothing if it is empty or, in private chat, no friend is
	 * chosen yet. The target is read now, not when the GL thread runs.
	 */
	public void sendMessage() {
		int type = GameData.getInstance().chatType;
		final String chatFriend = GameData.getInstance().chatTarget;
        final String message = chatInput.getText().toString().trim();
        if (TextUtils.isEmpty(message) || (type == GameData.MSG_PRIVATECHAT && TextUtils.isEmpty(chatFriend))) {
        	return;
        }
        
        // Any type other than private is sent as world chat, so only the two chat types reach the
        // switch below.
        if (type != GameData.MSG_PRIVATECHAT) type = GameData.MSG_GROBLECHAT;
        // A final copy so the GL-thread runnable can read the chosen type.
        final int type2 = type;
        
        // Clearing the field fires the text watcher, which stores an empty draft for this tab.
        chatInput.setText("");
        
        // native senders must run on the GL thread
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                switch (type2) {
                    case GameData.MSG_GROBLECHAT:
                        sendGrobleMsg(message);
                        break;
                    case GameData.MSG_PRIVATECHAT:
                    	sendPrivateMsg(chatFriend, message);
                        break;
                }
            }
        });
	}
	
    public static class AdnNameLengthFilter implements InputFilter {
    	int MAX_EN;
    	String regEx = "[\\u4e00-\\u9fa5]";
    	public AdnNameLengthFilter(int maxEn) {
    		MAX_EN = maxEn;
    	}
    	
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// The text that would remain after replacing the range dstart to dend, so the length
			// that counts is the length after the edit.
			String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
			String added = source.subSequence(start, end).toString();
			int destCount = kept.length() + getChineseCount(kept);
			int sourceCount = added.length() + getChineseCount(added);
			
			// A rejected edit is dropped whole, not truncated. With limit 50 and 48 units already
			// typed, one ranged character brings it to 50 and is accepted; a second would reach 52
			// and is refused.
			if (destCount + sourceCount > MAX_EN) {
				return "";
			} else{ 
				return source;
			}
		}
		
		/**
		 * Adds one per regex match: the pattern has no groups, so groupCount is 0 and the inner
		 * loop runs once.
		 */
		private int getChineseCount(String str){
			int count = 0;
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(str);
			while(m.find()){
				for (int i = 0; i <= m.groupCount(); i++) {
					count = count + 1;
				}
			}
			return count;		
		}	
	}

	/**
	 * Native senders, called only from the runnable queued in sendMessage.
	 */
	public static native void sendGrobleMsg(String message);
    public static native void sendPrivateMsg(String friend, String message);

}
