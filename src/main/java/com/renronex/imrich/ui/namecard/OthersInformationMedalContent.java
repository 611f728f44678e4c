/*
 * Shows medals in a grid, each cell a picture over a label, filled from the client's name card
 * data. init builds the GridView and binds it to the inner adapter, which reads _medals by
 * position. onShow and onRefresh rebuild that list and then notify the adapter. init has to run
 * before the grid draws, because the cells are built with the context it stores.
 */
package com.renronex.imrich.ui.namecard;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The medals page of another player's name card: the medals of the card last loaded
 * (Client.nameCardInfo, PlayerUI.PlayerCard), each its picture over the skill it stands for, in
 * the order of their numbers.
 */
public class OthersInformationMedalContent implements IWindow {
	private Context _context;
	private GridView _view;
	/**
	 * A sorted snapshot of the loaded card's medals, rebuilt by onRefresh. The adapter reads it by
	 * position, so it must change only together with a notifyDataSetChanged call.
	 */
	private List<PersonaInfo.MedalInfo> _medals = new ArrayList<PersonaInfo.MedalInfo>();

	private BaseAdapter _adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return _medals.size();
		}

		@Override
		public PersonaInfo.MedalInfo getItem(int position) {
			return _medals.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is reused as it is. Only a new cell gets its two children, with the
			// picture at index 0 and the label at index 1, and the lines below rely on those
			// indices.
			LinearLayout cell = (LinearLayout) convertView;
			if (cell == null) {
				cell = new LinearLayout(_context);
				cell.setOrientation(LinearLayout.VERTICAL);
				cell.setGravity(Gravity.CENTER_HORIZONTAL);
				ImageView photo = new ImageView(_context);
				photo.setBackgroundResource(R.drawable.persona_medal_bg);
				// The picture is square, three times the tab-button dimension. The grid's column
				// width set in init is five times that dimension, which leaves room around each
				// picture.
				int size = _context.getResources().getDimensionPixelSize(R.dimen.public_tab_btn) * 3;
				cell.addView(photo, new LinearLayout.LayoutParams(size, size));
				TextView name = new TextView(_context);
				name.setGravity(Gravity.CENTER);
				name.setTextColor(_context.getResources().getColor(R.color.public_text_info));
				cell.addView(name);
			}
			PersonaInfo.MedalInfo medal = getItem(position);
			((ImageView) cell.getChildAt(0)).setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(medal.Photo));
			((TextView) cell.getChildAt(1)).setText(LanguageXmlMgr.getContent("persona_type_tag_skillid" + medal.SkillId, null, null));
			return cell;
		}
	};

	@Override
	public void init(Context context) {
		_context = context;
		_view = new GridView(context);
		_view.setNumColumns(GridView.AUTO_FIT);
		_view.setColumnWidth(context.getResources().getDimensionPixelSize(R.dimen.public_tab_btn) * 5);
		_view.setGravity(Gravity.CENTER);
		_view.setSelector(R.color.pub_list_cell_sel);
		_view.setAdapter(_adapter);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		onRefresh();
	}

	/** Shows the medals of the name card now loaded; none while there is no card. */
	@Override
	public void onRefresh() {
		// Clearing first means that when there is no card, the grid shows empty rather than the
		// previous card's medals.
		_medals.clear();
		PersonaInfo info = Client.getInstance().nameCardInfo;
		Map<Integer, PersonaInfo.MedalInfo> medals = info == null ? null : info.getMedals();
		if (medals != null) {
			// The keys are copied and sorted ascending, so cells follow medal numbers whatever
			// order the map iterates in. For example, keys {7, 2, 5} show medals 2, 5 and 7.
			List<Integer> keys = new ArrayList<Integer>(medals.keySet());
			Collections.sort(keys);
			for (Integer key : keys) {
				_medals.add(medals.get(key));
			}
		}
		// This runs even when nothing was added, so an empty list still redraws the grid empty.
		_adapter.notifyDataSetChanged();
	}

	@Override
	public void onHide() {
	}

	@Override
	public Rect[] getRects() {
		return null;
	}
}
