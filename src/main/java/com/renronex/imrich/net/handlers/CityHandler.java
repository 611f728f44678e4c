/*
 * Turns server replies for city-related message codes into typed snapshot objects stored on the
 * shared Client, then tells the client's observers. handleMessage switches on msg.what, and each
 * code picks one Client field and one class. For most recognized codes it reads msg.obj as JSON
 * text, takes the "body" object, turns it back into a string and lets Gson build the class,
 * replacing that field. Recognized codes then reach a single notifyObservers call, so observers
 * read the new field only after it is assigned; unknown codes return at once without notifying.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.google.gson.Gson;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.city.CityBrandChartsInfo;
import com.renronex.imrich.info.city.CityCarChartsInfo;
import com.renronex.imrich.info.city.CityClubAreaChartsInfo;
import com.renronex.imrich.info.city.CityClubBuildingChartsInfo;
import com.renronex.imrich.info.city.CityClubChartsInfo;
import com.renronex.imrich.info.city.CityCompanyBuildingInfo;
import com.renronex.imrich.info.city.CityContinueRestrictInfo;
import com.renronex.imrich.info.city.CityContributionChartsInfo;
import com.renronex.imrich.info.city.CityEliteChartsInfo;
import com.renronex.imrich.info.city.CityEliteStaffInfo;
import com.renronex.imrich.info.city.CityIncomeChartsInfo;
import com.renronex.imrich.info.city.CityInfo;
import com.renronex.imrich.info.city.CityInvestReturnInfo;
import com.renronex.imrich.info.city.CityInvestmentDataInfo;
import com.renronex.imrich.info.city.CityInvestmentListInfo;
import com.renronex.imrich.info.city.CityLevelChartsInfo;
import com.renronex.imrich.info.city.CityLimitClubListInfo;
import com.renronex.imrich.info.city.CityLimitInfo;
import com.renronex.imrich.info.city.CityLimitListInfo;
import com.renronex.imrich.info.city.CityLimitRecordInfo;
import com.renronex.imrich.info.city.CityLuxuryInfo;
import com.renronex.imrich.info.city.CityMemberListInfo;
import com.renronex.imrich.info.city.CityOperateChartsInfo;
import com.renronex.imrich.info.city.CitySearchClubInfo;
import com.renronex.imrich.info.city.CitySearchNickNameInfo;
import com.renronex.imrich.info.city.CitySearchReturnInfo;
import com.renronex.imrich.info.city.CityShareholdersData;
import com.renronex.imrich.info.city.CityStockChartsInfo;
import com.renronex.imrich.info.city.CityStockRewardInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no fields: each call builds its own Gson and JSONObject, and all results are written to
 * the Client passed in.
 */
public class CityHandler implements IHandlerCallback
{
	/**
	 * Returns false on every path, recognized code or not. param is not read here; it is only
	 * passed on to notifyObservers for recognized codes.
	 */
	@Override
	public boolean handleMessage(Message msg, Client client, Object param) 
	{
		// Java matches cases by value, so their order in this switch has no effect; a code listed
		// here must end in break to reach the notification below.
		switch(msg.what)
		{
		case 786:
			// Precondition for this and each parsing case: msg.obj is a String holding a JSON
			// object with a "body" object. If the text is not JSON or "body" is absent or not an
			// object, JSONException is caught, the field keeps its old value, and the break still
			// reaches notifyObservers.
			try {
				Gson gson = new Gson();
				// Only the "body" member reaches Gson; for a reply like {"body":{...},"code":0}
				// every other top-level key is dropped.
				JSONObject jsObj = new JSONObject((String )msg.obj).getJSONObject("body");
				// The field is replaced as a whole, not merged, so a reply with fewer entries than
				// the last one shrinks what observers see.
				client.clubList = gson.fromJson(jsObj.toString(), CityLimitClubListInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 791:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String)msg.obj).getJSONObject("body");
				// Replaces the previous record object; nothing from an earlier reply survives.
				client.limitRecorInfo = gson.fromJson(jsObj.toString(), CityLimitRecordInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// no payload to parse, observers are still notified
		case 792:
			case 793:
				case 61462:
					case 983049:
				
			break;
		case 790://领地列表
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String)msg.obj).getJSONObject("body");
				// Same body-to-Gson path as the other cases; limitListInfo is overwritten each
				// time this code arrives.
				client.limitListInfo = gson.fromJson(jsObj.toString(), CityLimitListInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		
		case 787:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				client.memberList = gson.fromJson(jsObj.toString(), CityMemberListInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 816:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				// cityInfo holds only the latest reply; observers told of this code should read it
				// after notification, not before.
				client.cityInfo = gson.fromJson(jsObj.toString(), CityInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 770:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				client.levelRankList = gson.fromJson(jsObj.toString(), CityLevelChartsInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Codes 769 and 771 both write clubRankList with the same class, so observers see
		// whichever reply came last and can tell them apart only by the code passed to
		// notifyObservers.
		case 769:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				client.clubRankList = gson.fromJson(jsObj.toString(), CityClubChartsInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 771:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				// Overwrites the value set by code 769, if any.
				client.clubRankList = gson.fromJson(jsObj.toString(), CityClubChartsInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 772:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				client.incomeChartsInfo = gson.fromJson(jsObj.toString(), CityIncomeChartsInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
			
		case 773:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				client.operateRankList = gson.fromJson(jsObj.toString(), CityOperateChartsInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// 798 sits among the 77x cases but, since matching is by value, is handled exactly like
		// them.
		case 798:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				client.stockChartsInfo = gson.fromJson(jsObj.toString(), CityStockChartsInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 775:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				client.carChartsInfo = gson.fromJson(jsObj.toString(), CityCarChartsInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 776:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				// The JSONObject is built only to pull out "body"; Gson then parses that text a
				// second time into CityCompanyBuildingInfo.
				client.companyBuildingInfo = gson.fromJson(jsObj.toString(), CityCompanyBuildingInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 777:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				client.brandChartsInfo = gson.fromJson(jsObj.toString(), CityBrandChartsInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 778:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				client.clubBuildingChartsInfo = gson.fromJson(jsObj.toString(), CityClubBuildingChartsInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 779:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				client.clubAreaChartsInfo = gson.fromJson(jsObj.toString(), CityClubAreaChartsInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 780:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				client.eliteChartsInfo = gson.fromJson(jsObj.toString(), CityEliteChartsInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 781:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				// Stores into contributionRankLinst; that field name is what observers must read
				// for this code.
				client.contributionRankLinst = gson.fromJson(jsObj.toString(), CityContributionChartsInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 782:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				// Code 782 fills investlist, and 783 and 784 fill investmentdata and shareholders;
				// each reply updates only its own field.
				client.investlist = gson.fromJson(jsObj.toString(), CityInvestmentListInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 783:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				client.investmentdata = gson.fromJson(jsObj.toString(), CityInvestmentDataInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 784: 
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				client.shareholders = gson.fromJson(jsObj.toString(), CityShareholdersData.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 785:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				client.investReturn = gson.fromJson(jsObj.toString(), CityInvestReturnInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Codes 323 and 324 share luxuryInfo and CityLuxuryInfo, so whichever reply came last
		// replaces the other.
		case 323: //获取豪宅信息
			case 324://淘汰
				try {
					Gson gson = new Gson();
					JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
					client.luxuryInfo = gson.fromJson(jsObj.toString(),
							CityLuxuryInfo.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		case 789:
		try {
			Gson gson = new Gson();
			JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
			// Same pattern as the cases above despite the different indentation; the break after
			// this try still leads to notification.
			client.continueRestrict = gson.fromJson(jsObj.toString(), CityContinueRestrictInfo.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
			break;
		case 788:
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				client.limitInfo = gson.fromJson(jsObj.toString(), CityLimitInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			// 4139 lies outside the 7xx range but follows the same parse-and-assign path.
			case 4139:
				try {
					Gson gson = new Gson();
					JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
					client.eliteStaffInfo = gson.fromJson(jsObj.toString(), CityEliteStaffInfo.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		// Code 795 (nickname search) fills searchNickName, and 794 (club name search) fills
		// searchClub; a new search reply replaces the earlier result of that kind.
		case 795://搜索昵称
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				client.searchNickName = gson.fromJson(jsObj.toString(), CitySearchNickNameInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 794://搜索公会名称
			try {
				Gson gson = new Gson();
				JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
				client.searchClub = gson.fromJson(jsObj.toString(), CitySearchClubInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			case 796:
				try {
					Gson gson = new Gson();
					JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
					// Stores into searReturnInfo under that exact name.
					client.searReturnInfo = gson.fromJson(jsObj.toString(), CitySearchReturnInfo.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 799:
				try {
					Gson gson = new Gson();
					JSONObject jsObj = new JSONObject((String) msg.obj).getJSONObject("body");
					// Last parsing case; stockRewardInfo is replaced like every other field.
					client.stockRewardInfo = gson.fromJson(jsObj.toString(), CityStockRewardInfo.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
		default:
			// Unknown codes leave the Client untouched and skip notifyObservers.
			return false;
		}
		// Reached by every recognized code, including the ones without a payload, after any
		// assignment has run. The code goes first and 0 second, and param is passed through
		// unchanged; on a parse failure observers are still told, but the field holds the older
		// value.
		client.notifyObservers(msg.what, 0, param);
		// The result is false here as well, so callers get the same return value whether or not
		// the code was recognized.
		return false;
	}
	
}
