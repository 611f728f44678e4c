package com.renronex.imrich.ui.guide;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

/**
 * The secretary's talks (dramas) that open the new player's missions, over the whole screen: the
 * lines of a drama one by one in a box at the bottom, beside the secretary. Messages 1 and 0 to
 * the handler given to init ask for the next sign to be hidden as a line comes and shown a moment
 * later (MainBtnLayerView answers with hide() and showNextIco()); a tap while the sign shows goes
 * on to the next line, and after the last the handler gets message 2 with the drama's id.
 */
public class GuideDialog extends FrameLayout {
	private static GuideDialog instance;

	/** The dramas: id, then the array of its lines. */
	private static final int[][] DRAMAS = { { 999, R.array.guide_drama_999 }, { 1001, R.array.guide_drama_1001 } };
	/** How long a line shows before the next sign */
	private static final int LINE_TIME = 600;

	private Handler handler;
	private final TextView content;
	private final LinearLayout nextLL;
	private String[] lines = {};
	private int line;
	private int dramaId;
	private boolean canNext;

	public static GuideDialog getInstance() {
		if (instance == null || instance.getContext() != Global.context) {
			instance = new GuideDialog(Global.context);
		}
		return instance;
	}

	private GuideDialog(Context context) {
		super(context);
		setBackgroundColor(0x66000000);
		LinearLayout box = new LinearLayout(context);
		box.setBackgroundResource(R.drawable.guide_bg);
		box.setGravity(Gravity.CENTER_VERTICAL);
		int pad = Global.screenHeight / 40;
		box.setPadding(pad, pad, pad, pad);
		ImageView man = new ImageView(context);
		man.setImageResource(R.drawable.guide_man);
		man.setScaleType(ImageView.ScaleType.FIT_XY);
		box.addView(man, new LinearLayout.LayoutParams(Global.screenHeight / 4, Global.screenHeight / 4));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(pad, 0, 0, 0);
		content = new TextView(context);
		content.setId(R.id.guide_content);
		content.setTextColor(getResources().getColor(R.color.guide_dialog_txt));
		content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_text_title));
		texts.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		nextLL = new LinearLayout(context);
		nextLL.setId(R.id.guideNextLL);
		nextLL.setGravity(Gravity.RIGHT);
		ImageView next = new ImageView(context);
		next.setImageResource(R.drawable.guide_next);
		nextLL.addView(next, new LinearLayout.LayoutParams(pad * 2, pad * 2));
		texts.addView(nextLL, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		box.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Global.screenHeight / 3, Gravity.BOTTOM);
		addView(box, boxParams);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});
	}

	/** The handler that hears of the next sign and of a drama's end. */
	public void init(Handler handler) {
		this.handler = handler;
	}

	public boolean containId(int id) {
		return lines(id) != 0;
	}

	private static int lines(int id) {
		for (int[] drama : DRAMAS) {
			if (drama[0] == id) {
				return drama[1];
			}
		}
		return 0;
	}

	/** Starts drama id from its first line. */
	public void play(int id) {
		dramaId = id;
		lines = ResMgr.getInstance().getStringArray(lines(id));
		line = 0;
		setVisibility(View.VISIBLE);
		startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.guide_dialog_show));
		showLine();
	}

	private void showLine() {
		content.setText(lines[line]);
		handler.sendEmptyMessage(1);
		handler.sendEmptyMessageDelayed(0, LINE_TIME);
	}

	/** Shows the next sign: a tap now goes on. */
	public void showNextIco() {
		nextLL.setVisibility(View.VISIBLE);
		canNext = true;
	}

	/** Hides the next sign: taps wait for it. */
	public void hide() {
		nextLL.setVisibility(View.INVISIBLE);
		canNext = false;
	}

	private void next() {
		if (!canNext) {
			return;
		}
		canNext = false;
		line++;
		if (line < lines.length) {
			showLine();
		} else {
			handler.sendMessage(handler.obtainMessage(2, dramaId));
		}
	}
}
