/*
 * Asks for a team's consultation price, either as the last input step of team creation or to
 * change an existing team's price. In the creation flow it gathers the earlier steps' extras
 * (name, description, avatar, background and diseases) into one dteamcreate request, together with
 * the price. When both ARG_TEAM_RID and ARG_TEAM_PRICE are present, it instead posts the price as
 * team field type 5. Price data is requested when the screen opens, from a different API for team
 * type 4, whose price comes from selectedPrice instead of the hidden text box. A price of 0 must
 * be confirmed in a dialog, and other prices must lie between minPrice and maxPrice inclusive.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.ConsultationServiceApi;
import com.peldenia.chcmu.api.DoctorTeamApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.Disease;
import com.peldenia.chcmu.entities.team.CreateTeam;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.utils.KeyboardUtils;
import com.peldenia.chcmu.utils.AppActivityManager;

import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateTeamSettingPriceActivity extends TitleBarActivity {

    public final static String ARG_TEAM_RID = "arg_team_rid";
    public final static String ARG_TEAM_PRICE = "arg_team_price";
    public final static String ARG_DISEASES = "diseases";

    private TextView priceTipView = null;
    private PopupWindow pricePopup = null;
    private List<String> priceOptions = new ArrayList<>();
    private int teamType = 1;

    EditText priceEditText;
    /**
     * Bounds for the price. Both start at 0, so until they are set any nonzero price fails the
     * range check.
     */
    int minPrice = 0;
    int maxPrice = 0;
    /**
     * "-1" means creation; initView sets this from ARG_TEAM_RID.
     */
    String teamId = "-1";

    /**
     * Built at construction, before initView runs, so it already exists when loadPriceOptions
     * subscribes it.
     */
    private ApiResponseObserver<List<String>> priceListObserver = new PriceRangeListSubscriber(this);

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.team_create_setting_price_act, null);
    }

	@Override
	protected void initView() {
		super.initView();
        AppActivityManager.getInstance().addActivity(this);
        setMyActionBarTitle("咨询定价");
        setMyTextViewRight("下一步");
        View priceRangeLayout = findViewById(R.id.lay_select_price);
        priceUnitView = (TextView) findViewById(R.id.tv_price_unit);
        priceEditText = (EditText) findViewById(R.id.et_price);
        // layoutClickListener is initialised at construction, so it is already set here even
        // though it is declared further down.
        priceRangeLayout.setOnClickListener(layoutClickListener);
        priceRangeLabel = (TextView) findViewById(R.id.price_range_lable);
		Intent intent = getIntent();
		if (intent != null) {
			priceText = intent.getStringExtra(ARG_TEAM_PRICE);
			teamId = intent.getStringExtra(ARG_TEAM_RID);
			teamType = getIntent().getIntExtra("team_type", 1);
			// Edit mode needs both extras. If either is missing, both fall back to creation
			// values, "-1" and "30", and the 30 never reaches the box because only edit mode fills
			// it.
			if (teamId == null || priceText == null) {
				teamId = "-1";
				priceText = "30";
			}
		}

		if (!teamId.equals("-1")) {
			setMyTextViewRight("完成");
			priceEditText.setText(priceText);
		}
		String priceStr = priceEditText.getText().toString();
		// Moves the cursor after any pre-filled text, for example to position 2 after "30".
		priceEditText.setSelection(priceStr.length());
		KeyboardUtils.toggleKeyboard(priceEditText, "open");
		loadPriceOptions();
        if (teamType == 4) {
            setMyActionBarTitle("设置价格");
			// INVISIBLE hides the box but keeps its space in the layout, and the unit label
			// becomes a prompt to choose.
			priceEditText.setVisibility(View.INVISIBLE);
            priceUnitView.setText("请选择");
        }
	}

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
		if (teamId.equals("-1")) {
			KeyboardUtils.hideKeyboard(priceEditText);
			createTeam();
		} else {
			try {
				String priceStr = priceEditText.getText().toString();
				// Double.valueOf throws on non-numeric text, and the catch below swallows it, so
				// the tap does nothing. priceText is rebuilt from the parsed number, so "30" is
				// sent as "30.0".
				Double price = Double.valueOf(priceStr);
				priceText = String.valueOf(price);
				// Zero is confirmed in a dialog first. Any other value must lie within the bounds,
				// inclusive: with bounds 10 and 200, an entry of 200 passes and 250 shows the
				// toast.
				if (0 == price) {
					showPromptDialog("咨询定价", "确定将定价设置为0元？",
						"是的", "不，再想想",
						new PriceConfirmClickListener(this),
						new PromptHideClickListener(this), true);
				} else {
					if (price > maxPrice || price < minPrice) {
						ToastUtils.makeText(this, "您输入的价格必须在" + minPrice + "-" + maxPrice + "元之间有效!");
					} else {
						modifyPrice(priceText, teamId);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

    private void loadPriceOptions() {
        // Type 4 shows a loading view and loads a price list from the consultation service. Other
        // types ask the team API for a price range, which runs on the IO scheduler and is
        // delivered on the main thread.
        if (teamType == 4) {
            showLoadingView();
            addSubscription(ConsultationServiceApi.getPriceList("2").subscribe(priceListObserver));
        } else {
            addSubscription(DoctorTeamApi.getPriceRange().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new PriceRangeSubscriber(this)));
        }
    }

    /**
     * 解析价格，为空或无法解析时返回0
     */
    final float toFloat(String value) {
        // Null also counts as empty through TextUtils.isEmpty, so it also yields 0.
        float result = 0.0F;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Float.valueOf(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void createTeam() {
        String price = priceEditText.getText().toString();
        if (teamType == 4) {
            // For type 4 the hidden text box is ignored and a chosen price is required; with none
            // set, a toast is shown and nothing is sent.
            price = selectedPrice;
            if (TextUtils.isEmpty(price)) {
                ToastUtils.makeText(getApplicationContext(), "请设置价格");
                return;
            }
        }
        String reqTeamName = getIntent().getStringExtra("reqTeamName");
        String reqTeamDes = getIntent().getStringExtra(CreateTeamSecondActivity.REQ_TEAM_DES);
        String argTeamAvatar = getIntent().getStringExtra("argTeamAvatar");
        String reqBackground = getIntent().getStringExtra(CreateTeamFourthActivity.REQ_TEAM_BACKGROUND);
        ArrayList<Disease> diseases = getIntent().getParcelableArrayListExtra(ARG_DISEASES);
        // Only disease ids are sent. A missing or empty list is sent as an empty list.
        List diseaseIds = new ArrayList<>();
        if (diseases != null && diseases.size() > 0) {
            for (Disease disease : diseases) {
                diseaseIds.add(disease.getId());
            }
        }
        int type = getIntent().getIntExtra("team_type", 1);
        Map<String, Object> map = new HashMap<>();
        map.put("name", reqTeamName);
        map.put("desc", reqTeamDes);
        map.put("type", String.valueOf(type));
        map.put("diseases", diseaseIds);
        if (argTeamAvatar == null) {
            map.put("headphoto", "");
        } else {
            map.put("headphoto", argTeamAvatar);
        }
        // Type 4 teams are created without a background field.
        if (type != 4) {
            if (reqBackground == null) {
                map.put("background", "");
            } else {
                map.put("background", reqBackground);
            }
        }
        map.put("price", price);
        try {
            // The price must parse as a whole number. For example, "12.5" throws, and the catch
            // drops the request without a message.
            int priceValue = Integer.valueOf(price);
            if (priceValue == 0) {
                // A zero price waits for the dialog, whose SubmitPriceClickListener keeps the
                // built map. Other values are checked against the bounds inclusively before
                // submitting.
                showPromptDialog("咨询定价", "确定将定价设置为0元？",
                        "是的", "不，再想想",
                        new SubmitPriceClickListener(this, map),
                        new PromptDismissClickListener(this), true);
            } else if (priceValue <= maxPrice && priceValue >= minPrice) {
                submitCreateTeam(map);
            } else {
                ToastUtils.makeText(this, "您输入的价格必须在" + minPrice + "-" + maxPrice + "元之间有效!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void submitCreateTeam(Map<String, Object> map) {
        // Posts the prepared map as a dteamcreate request, and the handler also receives that map.
        Type ltype = new CreateTeamPriceTypeToken(this).getType();
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/team";
        httpPost(url, "dteamcreate", (Object) map, ltype,
                (HttpResponseHandler) new CreateTeamPriceResponseHandler(this, map));
    }

	/**
	 * The price shown in edit mode; after parsing, it holds the value that modifyPrice sends.
	 */
	String priceText;

	TextView priceUnitView;
	TextView priceRangeLabel;

	AlertDialog.Builder priceDialogBuilder;

	/**
	 * Price chosen for type 4 teams. createTeam requires it to be set for that type.
	 */
	String selectedPrice;

    private View.OnClickListener layoutClickListener = new PromptShowClickListener(this);

    /**
     * 修改团队价格
     */
    final void modifyPrice(String price, String teamId) {
        Map map = new HashMap();
        map.put("teamid", teamId);
        // Field type 5 is the price. The other screens in this flow use 2 for the description and
        // 4 for the background.
        map.put("type", "5");
        map.put("value", price);
        Type ltype = new CreateTeamSettingPriceTypeToken(this).getType();
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/team";
        httpPost(url, "dteaminfomodify", map, ltype, new PriceSetResponseHandler(this, price));
    }

    /**
     * Merges the server's reply (rid, price, max price and min price) with this screen's incoming
     * extras into the TeamItem passed to the finish screen.
     */
    final void goToFinishWithTeam(CreateTeam team) {
        String reqTeamName = getIntent().getStringExtra("reqTeamName");
        String reqTeamDes = getIntent().getStringExtra(CreateTeamSecondActivity.REQ_TEAM_DES);
        String argTeamAvatar = getIntent().getStringExtra("argTeamAvatar");
        String reqBackground = getIntent().getStringExtra(CreateTeamFourthActivity.REQ_TEAM_BACKGROUND);
        Intent intent = new Intent(this, CreateTeamFinishActivity.class);
        TeamItem teamItem = new TeamItem();
        teamItem.setRid(team.getRid());
        teamItem.setType(String.valueOf(getIntent().getIntExtra("team_type", 1)));
        teamItem.setPrice(team.getPrice());
        teamItem.setMaxprice(team.getMaxprice());
        teamItem.setMinprice(team.getMinprice());
        teamItem.setTeamname(reqTeamName);
        teamItem.setDesc(reqTeamDes);
        teamItem.setPname(argTeamAvatar);
        teamItem.setBackground(reqBackground);
        intent.putExtra("team_item", teamItem);
        startActivity(intent);
    }

	/**
	 * A price option as a number; text that is not a number counts as 0.
	 */
	final double parsePrice(String price) {
		try {
			return Double.parseDouble(price);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	final void showPriceChoices(List<String> priceRanges, final String[] items) {
		// toArray fills the caller's items array when it is large enough, and the listener
		// receives that same array. The -1 preselects no choice. Only the builder is stored here;
		// nothing is shown.
		priceDialogBuilder = new AlertDialog.Builder(this)
				.setSingleChoiceItems(priceRanges.toArray(items), -1, new PriceOptionDialogListener(this, items))
				.setTitle(getResources().getString(R.string.team_price_setting));
	}

}
