package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.OtherPlayerSecretaryInfo;
import com.renronex.imrich.info.SecretaryGrowthDiaryInfo;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

/**
 * Routes the replies of the secretary, mail, process, company, persona and honor windows to
 * their observers under the request id. The growth diary and a name card are kept on the client
 * first, another player's secretaries are handed on as OtherPlayerSecretaryInfo, the rest as
 * the reply's body. It always returns false.
 */
public class SecretaryHandler implements IHandlerCallback {

	@Override
	public boolean handleMessage(Message msg, Client observable, Object data) {
		switch (msg.what) {
		case 30741: // SecretaryUI.getDevelopment: the growth diary
			observable.secretaryGrowthDiaryInfo = Utils.getObjFromeJSONObject((JSONObject) data,
					SecretaryGrowthDiaryInfo.class);
			observable.notifyObservers(30741, 0, data);
			break;
		case 30761: // SecretaryUI.getPlayerSecretary: another player's secretaries
			observable.notifyObservers(30761, 0,
					Utils.getObjFromeJSONObject((JSONObject) data, OtherPlayerSecretaryInfo.class));
			break;
		case 306: // PlayerUI.PlayerCard: a player's name card
			observable.nameCardInfo = Utils.getObjFromeJSONObject((JSONObject) data, PersonaInfo.class);
			observable.notifyObservers(306, 0, data);
			break;
		case 258: // CompanyUI.ChangeCompanyName
		case 313: // PlayerUI.ReNickName
		case 4353: // PlayerUI.PersonaInfo
		case 4354: // PlayerUI.skillManageList
		case 4609: // CompanyUI.GetCompanyInfo
		case 7169: // MessageUI.MessageSouListUI: the mails received
		case 7170: // MessageUI.MessageSouInfoUI: one mail
		case 7171: // MessageUI.InsMessage: a mail sent
		case 17665: // ShopUI.ShopImpelUI: the shops' morale
		case 17666: // ShopUI.ShopAdvertisementUI: the shops' publicity
		case 17667: // ShopUI.ShopImpelUI of one shop
		case 17668: // ShopUI.ShopImpelDo
		case 17669: // ShopUI.ShopAdvertisementUI of one shop
		case 17670: // ShopUI.ShopAdvertisementDo
		case 30723: // HonorUI.GetHonorWalUI
		case 30724: // HonorUI.GetHonorRank
		case 30725: // HonorUI.GetHonorDone
		case 30742:
		case 30743:
		case 30744:
		case 30745:
		case 30752:
		case 30753:
		case 30754:
		case 30755:
		case 30756:
		case 30757:
		case 30768:
		case 30769:
		case 30771:
		case 30772:
		case 30773:
		case 30774:
			observable.notifyObservers(msg.what, 0, data);
			break;
		}
		return false;
	}
}
