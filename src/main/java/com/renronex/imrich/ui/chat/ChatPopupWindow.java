package com.renronex.imrich.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.EmojiUtils;
import com.renronex.imrich360.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat window, opened under the id R.layout.chat_layout from the main menu's chat bar, and
 * from the friends list with a friend's nickname as its data to whisper to. Its tabs show the
 * channels ChatInfo keeps (all, world, club, whisper, system), again on each event 12290; the
 * input line, with the emoji picked from its grid, goes out through SocketMgr as message 90001 to
 * the channel of the send-type button: world, club, or a whisper to that friend.
 */
public class ChatPopupWindow extends IPopupView implements IObserver {
	/** chat_type of a message sent, as the server's 90001 messages give it */
	private static final int SEND_WORLD = 1;
	private static final int SEND_WHISPER = 2;
	private static final int SEND_CLUB = 3;
	/** the tabs of ChatInfo's channels TYPE_ALL to TYPE_SYS */
	private static final int[] TAB_IDS = { R.id.chat_button_01, R.id.chat_button_02, R.id.chat_button_03,
			R.id.chat_button_04, R.id.chat_button_05 };

	private Context _context;
	private View _view;
	private Button[] _tabs = new Button[TAB_IDS.length];
	private ScrollView _scrollView;
	private EmojiTextView _contentTV;
	private GridView _emoGridView;
	private Button _sendTypeBtn;
	private EditText _editText;
	private int _channel = ChatInfo.TYPE_ALL;
	private int _sendType = SEND_WORLD;
	private String _whisperTo;

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view = LayoutInflater.from(context).inflate(R.layout.chat_layout, null);
		for (int i = 0; i < TAB_IDS.length; i++) {
			final int channel = i + 1;
			_tabs[i] = (Button) _view.findViewById(TAB_IDS[i]);
			_tabs[i].setText(ChatInfo.getChannelName(channel));
			_tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					_channel = channel;
					refresh();
				}
			});
		}
		_scrollView = (ScrollView) _view.findViewById(R.id.chat_content_scrollView);
		_contentTV = (EmojiTextView) _view.findViewById(R.id.chat_content_tv);
		_emoGridView = (GridView) _view.findViewById(R.id.chatEmoGridView);
		_sendTypeBtn = (Button) _view.findViewById(R.id.chat_sendtype_btn);
		_editText = (EditText) _view.findViewById(R.id.chatEditText);

		_view.findViewById(R.id.chat_button_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().closeWindowById(getId());
			}
		});
		// World, then club, then the whisper when there is someone to whisper to.
		_sendTypeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_sendType == SEND_WORLD) {
					_sendType = SEND_CLUB;
				} else if (_sendType == SEND_CLUB && _whisperTo != null) {
					_sendType = SEND_WHISPER;
				} else {
					_sendType = SEND_WORLD;
				}
				showSendType();
			}
		});
		_view.findViewById(R.id.chat_button_emo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_emoGridView.setVisibility(_emoGridView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		_view.findViewById(R.id.chat_button_clean).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatInfo.clearChannel(_channel);
				refresh();
			}
		});
		_view.findViewById(R.id.chat_button_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});

		_emoGridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return EmojiUtils.FACES.length;
			}

			@Override
			public Object getItem(int position) {
				return EmojiUtils.FACES[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView iv = convertView == null ? new ImageView(_context) : (ImageView) convertView;
				int size = _editText.getLineHeight() * 2;
				iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
				iv.setImageResource(EmojiUtils.getResId(EmojiUtils.FACES[position]));
				return iv;
			}
		});
		// A face goes into the input line where the cursor is, shown as its picture.
		_emoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int at = Math.max(_editText.getSelectionStart(), 0);
				_editText.getText().insert(at, EmojiUtils.getEmojiText(_context,
						EmojiUtils.TAG + EmojiUtils.FACES[position], _editText.getLineHeight()));
			}
		});
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		if (getData() instanceof String) {
			_whisperTo = (String) getData();
			_sendType = SEND_WHISPER;
			_channel = ChatInfo.TYPE_SECRET;
		} else {
			_whisperTo = null;
			_sendType = SEND_WORLD;
		}
		_emoGridView.setVisibility(View.GONE);
		showSendType();
		refresh();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 12290) {
			refresh();
		}
	}

	/** What was typed goes out; an empty line is not sent, nor anything while the chat is down. */
	private void send() {
		String text = _editText.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		if (!SocketMgr.getInstance().isConnected()) {
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.chat_channel_abort), 2);
			return;
		}
		JSONObject body = new JSONObject();
		try {
			body.put("chat_type", _sendType);
			body.put("chat_content", text);
			if (_sendType == SEND_WHISPER) {
				body.put("chat_nickname", _whisperTo);
			}
		} catch (JSONException e) {
		}
		SocketMgr.getInstance().send(90001, body);
		_editText.setText(null);
		_emoGridView.setVisibility(View.GONE);
	}

	private void showSendType() {
		if (_sendType == SEND_WHISPER) {
			_sendTypeBtn.setText(ChatInfo.getChannelName(ChatInfo.TYPE_SECRET) + ": " + _whisperTo);
		} else {
			_sendTypeBtn.setText(ChatInfo.getChannelName(_sendType == SEND_CLUB ? ChatInfo.TYPE_CLUB : ChatInfo.TYPE_WORLD));
		}
	}

	/** Shows the chosen channel's lines, the newest at the bottom. */
	private void refresh() {
		for (int i = 0; i < _tabs.length; i++) {
			_tabs[i].setSelected(i + 1 == _channel);
		}
		_contentTV.setEmojiText(ChatInfo.getWordString(_channel));
		_scrollView.post(new Runnable() {
			@Override
			public void run() {
				_scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}
}
