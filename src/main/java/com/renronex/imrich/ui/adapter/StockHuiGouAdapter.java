/*
 * Feeds HuiGouList rows into a horizontally scrollable table and runs a countdown in the fifth
 * cell of each row. setArrData loads or appends rows and starts a Handler tick 2 seconds later.
 * Each tick walks the CountdownBean list and redraws each bean's cell through setVoteTime. When a
 * count reaches zero, the tick sends an AgreeBuyBack request with the row's BID and drops the
 * bean. getView binds rows and hands the fifth cell to the bean with the matching BID, while each
 * new row view joins the head's scroll listeners and the static holder list that setEvent scans.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.stock.StockHuiGouInfo.HuiGouList;
import com.renronex.imrich.ui.demohlistview.MyHScrollView;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.stock.CountdownBean;
import com.renronex.imrich360.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockHuiGouAdapter extends BaseAdapter {
	protected int[] Type = { R.string.lan_stock_account_type1, R.string.lan_stock_account_type2, R.string.lan_stock_account_type3 };
	protected int[] State = { R.string.lan_stock_account_state2, R.string.lan_stock_account_state1 };	
	protected int[] COLOR = { R.color.pub_task_text_gray, R.color.public_text_label };
	/**
	 * Shared by every instance because it is static; getView appends one holder for each row view
	 * it inflates, and setEvent reads them.
	 */
	static List<DefaultHolder> _holder = new ArrayList<DefaultHolder>();
	
	protected Context _context;
	protected int _WIDTH;
	/**
	 * Index of the row drawn with the selected background; -1 matches no row, since positions
	 * start at 0.
	 */
	protected int _position = -1;
	
	protected RelativeLayout _mHead;
	protected ArrayList<HuiGouList> _data;
	private long second;//总秒数
	private int _hour;//小时
	private int _min;//分钟
	private int _sec;//秒
	private int _bid;
	
	/**
	 * Reassigned by each getView call to the holder of the row being bound.
	 */
	DefaultHolder holder = null;
	
	/**
	 * One bean per row, found by its BID. A rebind keeps the row's bean and points it at the bound
	 * view; a bean whose view now shows another row keeps counting without a view.
	 * setArrData(null) and a reset with cp == 1 clear it.
	 */
	List<CountdownBean> countdownbean = new ArrayList<CountdownBean>();
	
	public StockHuiGouAdapter(Context context,RelativeLayout mHead){
		this._context = context;
		this._mHead = mHead;
	}
	
	@Override
	public int getCount() {
		return (_data != null)?_data.size():0;
	}

	@Override
	public Object getItem(int position) {
		return (_data == null)?null:_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private Handler timeHandler = new Handler();
	
	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {
		HuiGouList data = _data.get(position);
		if(convertView == null){
			
			holder = new DefaultHolder();
			
			_holder.add(holder);
			
			convertView = (RelativeLayout)LayoutInflater.from(_context).inflate(R.layout.stock_account_manage_title_item, null, false);
			MyHScrollView scrollView1 = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.TVs[0] = (TextView)convertView.findViewById(R.id.textView1);
			holder.TVs[1] = (TextView)convertView.findViewById(R.id.textView2);
			holder.TVs[2] = (TextView)convertView.findViewById(R.id.textView3);
			holder.TVs[3] = (TextView)convertView.findViewById(R.id.textView4);
			holder.TVs[4] = (TextView)convertView.findViewById(R.id.textView5);
			
			holder.IVs[0] = (ImageView)convertView.findViewById(R.id.ImageView1);
			holder.IVs[1] = (ImageView)convertView.findViewById(R.id.ImageView2);
			holder.IVs[2] = (ImageView)convertView.findViewById(R.id.ImageView3);
			holder.IVs[3] = (ImageView)convertView.findViewById(R.id.ImageView4);
			holder.IVs[4] = (ImageView)convertView.findViewById(R.id.ImageView5);

			// Registers the row's scroll view with the head's scroll view, so a horizontal scroll
			// of the head moves this row to the same offset through smoothScrollTo.
			MyHScrollView headSrcrollView = (MyHScrollView) _mHead.findViewById(R.id.horizontalScrollView1);
			headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView1));
			
			convertView.setTag(holder);
		}else{
			holder = (DefaultHolder)convertView.getTag();
		}
		
		// Set on every bind because a recycled view keeps the background of the row it showed
		// before.
		if(position == _position){
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		}else{
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
		}
		
		if(data!=null){
			holder.TVs[0].setText(data.SN + "\n" + data.SID);
			// Ratios are scaled to percent with one decimal, so a BPE of 0.1234 shows as 12.3%.
			holder.TVs[1].setText(new DecimalFormat("0.0").format(data.BPE * 100) + "%" + "\n" + new DecimalFormat("0.0").format(data.HPE * 100) + "%");
			holder.TVs[2].setText(data.CP + "\n" + data.BP);
			// Only a positive PL gets a "+" prefix, so 5 shows as +5 while -3 and 0 show as they
			// are.
			if (data.PL > 0) {
				holder.TVs[3].setText(data.BS + "\n" + "+" + data.PL);
			} else {
				holder.TVs[3].setText(data.BS + "\n" + data.PL);
			}
			CountdownBean bean = null;
			// A recycled view may still be the target of another row's bean, so that bean is
			// detached here and keeps counting without writing into this row's cell.
			for (CountdownBean b : countdownbean) {
				if (b.getBid() == data.BID) {
					bean = b;
				} else if (b.getTimeTv() == holder.TVs[4]) {
					b.setTimeTv(null);
				}
			}
			// The first bind of a BID starts its countdown at DT seconds; later binds reuse the
			// running bean rather than resetting it to DT.
			if (bean == null) {
				bean = new CountdownBean();
				bean.setMiao(data.DT);
				bean.setBid(data.BID);
				countdownbean.add(bean);
			}
			bean.setTimeTv(holder.TVs[4]);
			// All five cells take one colour from the sign of PL: pub_text_red when it is
			// positive, pub_task_text_green otherwise.
			for(int i=0;i<holder.TVs.length;i++){
				if (data.PL > 0) {
					holder.TVs[i].setTextColor(_context.getResources().getColor(R.color.pub_text_red));
				} else {
					holder.TVs[i].setTextColor(_context.getResources().getColor(R.color.pub_task_text_green));
				}
				holder.TVs[i].setSingleLine(false);
				if(i==0){
					// The first cell's params are cast to RelativeLayout params and the others to
					// LinearLayout params, so each cast must match the parent the inflated layout
					// gives that cell.
					RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.TVs[i].getLayoutParams(); 
					linearParams.width = _WIDTH;
					holder.TVs[i].setLayoutParams(linearParams);
					
				}else {
					LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) holder.TVs[i].getLayoutParams(); 
                    linearParams.width = _WIDTH;  
                    holder.TVs[i].setLayoutParams(linearParams);  
				}
			}
			// The image cells are hidden on every bind, so a recycled view never shows them.
			for(int i=0;i<holder.IVs.length;i++){
				holder.IVs[i].setVisibility(ImageView.INVISIBLE);
			}
			return convertView;
		}
		
		return convertView;
	}
	
	/**
	 * Rows bound before this call get a width of 0; a new width is applied at each row's next
	 * bind.
	 */
	public void setWidth(int width){
		_WIDTH = width;
	}
	
	/**
	 * notifyDataSetChanged rebinds the visible rows, which moves the selected background.
	 */
	public void setPosition(int _position) {
		this._position = _position;
		this.notifyDataSetChanged();
	}
	
	/**
	 * A non-null list is appended to existing data. Otherwise the old list is cleared and
	 * replaced, so a null list leaves getCount at 0.
	 */
	public void setAddData(ArrayList<HuiGouList> list){
		if(_data != null && list != null){
			_data.addAll(list);
		} else {
			if (_data != null){
				_data.clear();
			}
			_data = list;
		}
		notifyDataSetChanged();
	}
	

	/**
	 * When cp is 1 the rows and beans are reset before the list is added, and any other cp
	 * appends. A null list clears both.
	 */
	public void setArrData(HuiGouList[] list, int cp) {
		if (list != null) {
			if (cp == 1) {
				setAddData(null);
				countdownbean.clear();
			}
			ArrayList<HuiGouList> arrayList = new ArrayList<HuiGouList>(list.length);
			for (HuiGouList t : list) {
				arrayList.add(t);
			}
			setAddData(arrayList);
			
			  // Removing pending ticks first keeps a single tick chain when rows are loaded
			  // several times; ticks then follow each other 1 second apart.
			  handler.removeMessages(1);
			  Message message = handler.obtainMessage(1);
			  handler.sendMessageDelayed(message, 2000);          //在Handler中发送消息,消息将延迟2秒后更新.
			  
			
		} else {
			setAddData(null);
			countdownbean.clear();
		}
	}
	
	/**
	 * Holds the five text cells and five image cells of one row view, stored as the view's tag.
	 */
	private class DefaultHolder {
		TextView[] TVs = new TextView[5];
		ImageView[] IVs = new ImageView[5];
	}
	
	/**
	 * Mirrors the head's horizontal scroll position onto one row's scroll view.
	 */
	class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}

	/**
	 * Forwards a touch to the fifth cell of every tracked row whose on-screen bounds contain the
	 * touch's raw coordinates.
	 */
	public static void setEvent(MotionEvent ev) {
		int x=(int)ev.getRawX();
		int y=(int)ev.getRawY();
		for(int i=0;i<_holder.size();i++){
			int[] location=new int[2];
			_holder.get(i).TVs[4].getLocationOnScreen(location);
			// Both the raw coordinates and getLocationOnScreen are screen coordinates, and all
			// four edges count as inside.
			if(x>=location[0]&&x<=(location[0]+_holder.get(i).TVs[4].getWidth())&&(y>=location[1])&&(y<=location[1]+_holder.get(i).TVs[4].getHeight())){
				_holder.get(i).TVs[4].dispatchTouchEvent(ev);
			}
		}
	}
    
	/**
	 * Shows "h m" when there are hours, "m s" when there are minutes, else "s", so 3725 gives 1 h
	 * 2 min. The bean keeps second - 1; a bean without a view only counts.
	 */
	public void setVoteTime(long second,CountdownBean bean) {
		// Uses integer division, so 125 gives 0 hours, 2 minutes and 5 seconds and shows minutes
		// and seconds.
		this.second=second;
		
		_hour=(int)Math.floor(this.second/3600);//小时
        _min=(int)Math.floor(((this.second-_hour*3600)/60));//分钟
        _sec=(int)(this.second-_hour*3600-_min*60);//秒
        
        bean.setMiao(this.second-1);
        if (bean.getTimeTv() == null) {
            return;
        }
        
        String day_txt = ResMgr.getInstance().getString(R.string.common_unit_day);
        String hour_txt = ResMgr.getInstance().getString(R.string.common_unit_hour);
        String minute_txt = ResMgr.getInstance().getString(R.string.common_unit_minute);
        String second_txt = ResMgr.getInstance().getString(R.string.common_unit_second);
 	   if (_hour > 0) {
 		  bean.getTimeTv().setText(_hour + hour_txt + _min+ minute_txt);
		} else if (_min > 0) {
			bean.getTimeTv().setText(_min+ minute_txt + _sec + second_txt);
		} else {
			bean.getTimeTv().setText(_sec + second_txt);
		}
 	   
	}
	
	/**
	 * The no-argument Handler is bound to the Looper of the thread that constructs the adapter, so
	 * ticks and changes to the bean list run on that thread.
	 */
	final Handler handler = new Handler()  
   {  
	public void handleMessage(Message msg)  
       {  
           
           switch(msg.what)  
           {  
               case 1:  
            	   // Each tick shows the stored value and stores it minus 1, so starting
            	   // at 100 the cell shows 100, then 99.
            	   for(int i=0;i<countdownbean.size();i++){
            		   CountdownBean bean = countdownbean.get(i);
            		   long miao = bean.getMiao(); 
            		   setVoteTime(miao,bean);
                       countdownbean.set(i, bean);
            		   // A count that started at 1 shows 1 and stores 0; on the next tick it shows
            		   // 0, then the request is sent and the bean is removed.
            		   if(miao<=0){
                           Map<String, Object> obj = new HashMap<String, Object>();
                           if(obj != null) {
                           	 // The request map carries only the bean's BID.
                           	 obj.put("BID", bean.getBid());
                           }
                           Client.getInstance().sendRequestWithWaiting(30830, "StockUI.AgreeBuyBack", obj);
                           countdownbean.remove(i);
                           // Stepping the index back keeps the bean that shifted into slot i from
                           // being skipped.
                           i--;
                       }
            	   }
            	   // Stops ticking once no countdown is left.
            	   if(countdownbean.isEmpty()){
            		   handler.removeMessages(1);
            		   return;
            	   }
                   Message msg1 = handler.obtainMessage(1);
                   handler.sendMessageDelayed(msg1, 1000);          //在Handler中发送消息,消息将延迟1秒后更新.
                   
                   
                   
                   break;  
           }  
           // Runs for every message after the switch, including message 1 once its next tick is
           // queued.
           super.handleMessage(msg);  
       }
	
   };
    
   public void setBid(int bid){
	   _bid=bid;
   } 
   
    /**
     * Stops the countdown; beans keep their current counts until a later setArrData restarts the
     * ticks.
     */
    public void removeHandle(){
        handler.removeMessages(1);
    }
}
