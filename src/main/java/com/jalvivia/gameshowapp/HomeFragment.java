/*
 * Runs the game's home screen. It shows the player's name, place, photo and score from the local
 * database, and a grid of levels; tapping a level either opens the stage screen at once or first
 * refreshes that level's data from the server. Level data arrives through a fixed chain of three
 * requests: questions, then answer score criteria, then stage criteria. Each step stores its data
 * in the database before starting the next, and a 401 reply at any step logs the player out.
 * Before a new level is fetched, saved stage results may be uploaded through updateOnServer, and
 * that reply can move the player to the level the server holds. Three flags (login entry, sync
 * button, season update) make the chain end by re-enabling the grid instead of opening a stage,
 * and a player-details request decides whether the profile update button is shown.
 */
package com.jalvivia.gameshowapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivia.gameshowapp.adapters.GridImageAdapter;
import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.login.response.DataResponse;
import com.jalvivia.gameshowapp.authentication.models.registration.RegistrationRequest;
import com.jalvivia.gameshowapp.authentication.models.registration.response.RegDataResponse;
import com.jalvivia.gameshowapp.authentication.models.registration.response.RegistrationResponse;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.common.BaseFragment;
import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.jalvivia.gameshowapp.general_settings.EditProfileActivity;
import com.jalvivia.gameshowapp.modify_game_result.ModifyGameResultDataOfList;
import com.jalvivia.gameshowapp.modify_game_result.ModifyGameResultListReuest;
import com.jalvivia.gameshowapp.modify_game_result.ModifyGameResultResponse;
import com.jalvivia.gameshowapp.quiz.model.GetQuestionInnerData;
import com.jalvivia.gameshowapp.quiz.model.GetQuestionListData;
import com.jalvivia.gameshowapp.quiz.model.GetQuestionRequest;
import com.jalvivia.gameshowapp.quiz.model.GetQuestionResponse;
import com.jalvivia.gameshowapp.quiz.model.criteria.GetAnswerCriteriaResponse;
import com.jalvivia.gameshowapp.quiz.model.criteria.GetAnswerScoreCriteriaRequest;
import com.jalvivia.gameshowapp.quiz.model.criteria.GetAnswerScoreCriteriaResponse;
import com.jalvivia.gameshowapp.quiz.model.stage_criteria.GetStageCriteriaDataResponse;
import com.jalvivia.gameshowapp.quiz.model.stage_criteria.GetStageCriteriaRequest;
import com.jalvivia.gameshowapp.quiz.model.stage_criteria.GetStageCriteriaResponse;
import com.jalvivia.gameshowapp.utils.AppUtil;
import com.jalvivia.gameshowapp.utils.ImageLoader;
import com.jalvivia.gameshowapp.utils.UtilsNetwork;
import com.jalvivia.gameshowapp.volleyclasses.RequestCallBack;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener, GridImageAdapter.OnLevelSelectedListener {
	/**
	 * Drawable ids for thirteen levels in three states. Each array is indexed from zero, so index
	 * 0 is level 1. Being static, they are shared by every instance and rebuilt on each onCreate.
	 */
	public static int[] lockImageArray;
	public static int[] unlockImageArray;
	public static int[] recentUnlockImageArray;
	private LayoutInflater mInflater;
	private Context mContext;
	private GridView gridview;
	private TextView profileName;
	private TextView scoresText;
	private TextView scoreView;
	private TextView profilePlace;
	private RelativeLayout layout;
	private ImageView profileImage;
	private ImageLoader imgLoader;
	private ImageButton updateButton;
	private ImageButton syncButton;
    Typeface tf;
	private int level;
	GridImageAdapter adapter;
	/**
	 * Each list holds the latest server response that fills it; a new response replaces the list
	 * rather than appending to it.
	 */
	List<GetQuestionListData> qusnlist = new ArrayList<GetQuestionListData>();
	List<GetAnswerScoreCriteriaResponse> criteriaList = new ArrayList<GetAnswerScoreCriteriaResponse>();
	List<GetStageCriteriaDataResponse> stagecriteria = new ArrayList<GetStageCriteriaDataResponse>();
	List<GetQuestionInnerData> qusnlistInnerData = new ArrayList<GetQuestionInnerData>();
	Toolbar toolbar;
	/**
	 * If any of these flags is set, getStageCriteria re-enables the grid instead of opening
	 * StageActivity, and that same step clears all three.
	 */
	boolean isComingFromLogin = false;
	boolean isSyncButtonClick = false;
	boolean isSeasonUpdated = false;
	ShareActionProvider shareActionProvider;

	/******
	 * Initialize in onCreate
	 ************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
		mContext = getActivity();
		mInflater = getActivity().getLayoutInflater();
		try {
			// getArguments() returns null when no Bundle was set, and the exception from the call
			// on it is caught below, so an ordinary start skips the download. Only the exact
			// values Login and Register start it, and the stored entry mode is what onResume later
			// reads to choose the credential table.
			if (getArguments().getString("fromFragment") != null) {
				isComingFromLogin = true;
				if (getArguments().getString("fromFragment").equals("Login")) {
					AuthPrefrence.setUserEnterFrom(getActivity(), "login");
					saveQuestionInDatabase(mContext, "Login");
					getIdAndTokenFromDB(mContext);
				} else if (getArguments().getString("fromFragment").equals("Register")) {
					AuthPrefrence.setUserEnterFrom(getActivity(), "register");
					saveQuestionInDatabase(mContext, "Register");
					getIdAndTokenFromDB(mContext);
				}
			}

		} catch (Exception e) {

		}
		lockImageArray = new int[] {
				R.drawable.btn_level1_lock,
				R.drawable.btn_level2_lock,
				R.drawable.btn_level3_lock,
				R.drawable.btn_level4_lock,
				R.drawable.btn_level5_lock,
				R.drawable.btn_level6_lock,
				R.drawable.btn_level7_lock,
				R.drawable.btn_level8_lock,
				R.drawable.btn_level9_lock,
				R.drawable.btn_level10_lock,
				R.drawable.btn_level11_lock,
				R.drawable.btn_level12_lock,
				R.drawable.btn_level13_lock};
		unlockImageArray = new int[] {
				R.drawable.btn_level1_unlock,
				R.drawable.btn_level2_unlock,
				R.drawable.btn_level3_unlock,
				R.drawable.btn_level4_unlock,
				R.drawable.btn_level5_unlock,
				R.drawable.btn_level6_unlock,
				R.drawable.btn_level7_unlock,
				R.drawable.btn_level8_unlock,
				R.drawable.btn_level9_unlock,
				R.drawable.btn_level10_unlock,
				R.drawable.btn_level11_unlock,
				R.drawable.btn_level12_unlock,
				R.drawable.btn_level13_unlock};
		recentUnlockImageArray = new int[] {
				R.drawable.btn_level1_open,
				R.drawable.btn_level2_open,
				R.drawable.btn_level3_open,
				R.drawable.btn_level4_open,
				R.drawable.btn_level5_open,
				R.drawable.btn_level6_open,
				R.drawable.btn_level7_open,
				R.drawable.btn_level8_open,
				R.drawable.btn_level9_open,
				R.drawable.btn_level10_open,
				R.drawable.btn_level11_open,
				R.drawable.btn_level12_open,
				R.drawable.btn_level13_open};

		imgLoader = new ImageLoader(getActivity());
		// Asks the server for player details on every creation. Its callback writes to scoreView
		// and updateButton, which are only looked up later in onCreateView.
		currentActiveSeason();
		changelevelImages();
	}

	/******
	 * inflate Layout and initialize UI elements
	 ***********/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View currentView = inflater.inflate(R.layout.fragment_home, container,
				false);
		initializeUIElements(currentView);
		return currentView;
	}

	/******
	 * Initialize UI elements
	 ************/
	public void initializeUIElements(View currentView) {
		profileName = (TextView) currentView.findViewById(R.id.username);
		profilePlace = (TextView) currentView.findViewById(R.id.userPlace);
		scoresText = (TextView) currentView.findViewById(R.id.scoresText);
		scoreView = (TextView) currentView.findViewById(R.id.score);
		gridview = (GridView) currentView.findViewById(R.id.gridview);
		profileImage = (ImageView) currentView
				.findViewById(R.id.profile_image);
		// The toolbar belongs to the host activity, so that activity's layout must contain
		// R.id.toolbar holding both buttons, or these lookups return null.
		toolbar=(Toolbar)getActivity().findViewById(R.id.toolbar);
		syncButton=(ImageButton)toolbar.findViewById(R.id.syncButton);
		updateButton=(ImageButton)toolbar.findViewById(R.id.syncUpdateButton);
		profileName.setSelected(true);
		syncButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// The flag is set before the upload so that the question chain it leads to ends by
				// re-enabling the grid rather than opening a stage.
				isSyncButtonClick = true;
				DatabaseHelper databaseHelper = new DatabaseHelper(mContext);
				ArrayList<String> userData = new ArrayList<String>();
				userData = databaseHelper.getUserDataForQuestion();
				int userLevelOnDevice = Integer.parseInt(userData.get(5)
						.toString());
				// The stored list is read by position: index 3 is passed both as the numeric level
				// and as LevelId, index 1 as the token, index 2 as the season id and index 5 as
				// the category id.
				updateOnServer(Integer.parseInt(userData.get(3).toString()), userData.get(1).toString(), userData.get(3).toString(), userData.get(2).toString(), userData.get(5).toString(), "sync");
			}

		});

		updateButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),EditProfileActivity.class);
				// EditProfileActivity receives the extra update with the value updateBtn.
				intent.putExtra("update","updateBtn");
				startActivity(intent);
			}

		});
		// tf is reused: the Regular face is for the name, then the Light face is for both the
		// place and the score label.
		tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");
		profileName.setTypeface(tf);
		tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Light.ttf");
		profilePlace.setTypeface(tf);
		scoresText.setTypeface(tf);

		fillUserData();
	}

	// fill user data
	public void fillUserData() {
		DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
		// getUserInfo gives "###"-separated fields: names at 0 and 1, score at 2, image URL at 3,
		// place at 4. The split keeps empty fields, trailing ones too: "A###B###120######C" gives
		// five fields and no image, "A###B###120######" an empty place.
		String tempUse[] = databaseHelper.getUserInfo().split("###", -1);
		profileName.setText(tempUse[0] + " " + tempUse[1]);

		// The displayed score only rises here. If 150 is shown and the database holds 120, 150
		// stays; if it holds 200, 200 replaces it. Both strings must parse as integers.
		String tempScore=scoreView.getText().toString();
		if(  (Integer.parseInt( tempUse[2])) > (Integer.parseInt(tempScore)))
		{
			scoreView.setText(tempUse[2]);
		}
		// A new adapter is built on each call, with this fragment as its level-selection listener.
		// getStageCriteria later refreshes this instance through the adapter field.
		adapter = new GridImageAdapter(mContext,this);
		adapter.setOnLeveSelectedListener(this);
		gridview.setAdapter(adapter);
		// An empty image field leaves the current picture in place.
		if(tempUse[3].length()>0){
			imgLoader.DisplayImage(tempUse[3], profileImage);
		}
		profilePlace.setText(tempUse[4].toString());

	}

	/******
	 * Re-enable the level grid and set its adapter
	 ****************/
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The cast requires the root of fragment_home to be a RelativeLayout.
		layout = (RelativeLayout) view;
		mInflater = getActivity().getLayoutInflater();
		gridview.setEnabled(true);
		AppUtil.enableDisableViewGroup(gridview, true);
		// This adapter is not stored in the adapter field. fillUserData, which runs again from
		// onResume after this method, puts the field's instance back on the grid.
		gridview.setAdapter(new GridImageAdapter(mContext,this));

	}

	@Override
	public void onClick(View v) {
	}

	public void getIdAndTokenFromDB(Context con) {

	}

	/*****
	 * questions are call from service and they are saved in database
	 **********/
	public void saveQuestionInDatabase(Context con, String dataTableType) {
		// Any value other than Login reads the registration table.
		DatabaseHelper databaseHelper = new DatabaseHelper(con);
		if (dataTableType.equals("Login")) {
			DataResponse dataResponse = databaseHelper.getUesrCredential();
			callServiceForGetQuestions(dataResponse.getID(),
					dataResponse.getToken(), dataResponse.getLevelId(),
					dataResponse.getSeasonId(), dataResponse.getCategoryId(), con);
		} else {
			RegDataResponse regDataResponse = databaseHelper
					.getUesrCredentialFromRegisterTable();
			callServiceForGetQuestions(regDataResponse.getId(),
					regDataResponse.getToken(), regDataResponse.getLevelId(),
					regDataResponse.getSeasonId(), regDataResponse.getCategoryId(),
					con);
		}
	}

	/*******
	 * API call to get questions using user id and token
	 ********/

	public void callServiceForGetQuestions(String id, final String token, String level, final String season, String category, final Context con) {
		GetQuestionRequest request = new GetQuestionRequest();
		request.setLevelId(level);
		request.setCategoryId(category);
		request.setSeasonId(season);
		request.setStageId("");
		final DatabaseHelper databaseHelper = new DatabaseHelper(con);
		// Each path below hides this loader, and the next step of the chain shows its own.
		showLoader();
		if (UtilsNetwork.isNetworkAvailable(getActivity())) {
			MyApplication
					.getRestClient()
					.getQuestions(
							Configuration.BASE_URL + Configuration.QUESTIONS_URL,
							new RequestCallBack<GetQuestionResponse>() {

								@Override
								public void onRestResponse(Exception ex,
														   GetQuestionResponse result) {
									if (ex == null && result != null) {
										boolean isInserted = true;
										result.getResponseCode();
										if (result.getResponseCode().equals(
												"200")) {

											if (isInserted) {
												// Each stage's display row is inserted, then each of
												// its questions. isInserted ends up holding the
												// result of the last insert only, so an earlier
												// failure followed by a later success still
												// continues the chain. An empty stage list leaves it
												// true.
												qusnlist = result.getData().getStageItemList();
												for (int index = 0; index < qusnlist.size(); index++) {
													GetQuestionListData getQuestionListData = qusnlist.get(index);
													qusnlistInnerData = getQuestionListData.getQuestionItemList();

													isInserted = databaseHelper.insertQuestionDisplayInfo(result.getData(), getQuestionListData);

													for (int innerIndex = 0; innerIndex < qusnlistInnerData.size(); innerIndex++) {
														GetQuestionInnerData getQuestionInnerData = qusnlistInnerData.get(innerIndex);
														isInserted = databaseHelper.addQuestion(result, getQuestionListData, getQuestionInnerData);
													}
												}

											}
											hideLoader();
											if (isInserted) {

												// On success the second request of the chain starts,
												// with the same token, level, season and category.
												getAndSaveScoreCrietria(token, level, season, category);

											} else {
												AppUtil.enableDisableViewGroup(gridview, true);
												try {
													AppUtil.showErrorMessage(mContext, mInflater, result.getResponseMessage());
												} catch (Exception e) {

												}
											}
										} else if (result.getResponseCode()
												.equals("401")) {
											// A 401 ends the session; logout also hides the
											// loader.
											logout();
										} else {
											// Errors from showing the message are swallowed, so
											// the grid is re-enabled and the loader hidden either
											// way.
											try {
												AppUtil.showErrorMessage(
														mContext, mInflater,
														result.getResponseMessage());
											} catch (Exception e) {

											}
											AppUtil.enableDisableViewGroup(
													gridview, true);
											hideLoader();
										}
									} else {
										hideLoader();
										AppUtil.enableDisableViewGroup(
												gridview, true);
										try {
											AppUtil.showErrorMessage(
													mContext,
													mInflater,
													getString(R.string.server_error));
										} catch (Exception e) {

										}
									}
								}
							}, request, token, id);
		} else {
			// Without network the chain stops at once, with the grid re-enabled and a message
			// shown.
			hideLoader();
			AppUtil.enableDisableViewGroup(gridview, true);
			AppUtil.showErrorMessage(mContext, mInflater,
					getString(R.string.internet_error_message));
		}
	}

	/*****
	 * Max user level is read from the user database
	 *************/

	private void changelevelImages() {
		DatabaseHelper con = new DatabaseHelper(getActivity());
		con.getMaxUserLevelValue();

	}

	/**
	 * Gets score criteria and saves it
	 */
	private void getAndSaveScoreCrietria(final String token, final String level, final String season, final String category) {
		// No setters are called on this request; the token, level, season and category go to the
		// client as separate arguments.
		GetAnswerScoreCriteriaRequest mScoreCriteriaRequest = new GetAnswerScoreCriteriaRequest();
		final DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
		showLoader();
		if (UtilsNetwork.isNetworkAvailable(getActivity())) {

			MyApplication
					.getRestClient()
					.getAnswerCriteria(
							Configuration.BASE_URL + Configuration.GET_QUESTION_SCORE_CRITERIA,
							new RequestCallBack<GetAnswerCriteriaResponse>() {

								@Override
								public void onRestResponse(Exception ex,
														   GetAnswerCriteriaResponse result) {
									if (ex == null && result != null) {
										boolean success = false;
										if (result.getResponseCode().equals(
												"200")) {
											criteriaList = result.getDataTable();
											// The loop runs to the server's TotalRecords, not the
											// list size, so the list must hold at least that many
											// rows. Only the last insert sets success. With zero
											// records it stays false, so stage criteria are not
											// fetched and the grid is re-enabled instead.
											for (int index = 0; index < Integer.parseInt(result.getTotalRecords()); index++) {
												GetAnswerScoreCriteriaResponse scoreCrietriaData = criteriaList
														.get(index);
												success = databaseHelper.addScoreCriteria(scoreCrietriaData, result.getData());
											}
											hideLoader();
											// On failure the grid is re-enabled without an error
											// message.
											if (success) {
												getStageCriteria(token, level, season, category);
											} else {
												AppUtil.enableDisableViewGroup(gridview, true);
											}
										} else if (result.getResponseCode()
												.equals("401")) {
											logout();
										} else {
											try {
												AppUtil.showErrorMessage(
														mContext, mInflater,
														result.getResponseMessage());
											} catch (Exception e) {

											}

											hideLoader();
											AppUtil.enableDisableViewGroup(
													gridview, true);
										}
									} else {
										hideLoader();
										AppUtil.enableDisableViewGroup(
												gridview, true);
										try {
											AppUtil.showErrorMessage(
													mContext,
													mInflater,
													getString(R.string.server_error));
										} catch (Exception e) {

										}
									}
								}

								
							}, mScoreCriteriaRequest, token, level, season,
							category);
		} else {
			hideLoader();
			AppUtil.enableDisableViewGroup(gridview, true);
			AppUtil.showErrorMessage(mContext, mInflater,
					getString(R.string.internet_error_message));
		}
	}

	/**
	 * Gets stage criteria, saves it and opens the selected level unless the
	 * load was triggered by login, sync or a season update
	 */
	private void getStageCriteria(final String token, final String level, final String season, final String category) {
		GetStageCriteriaRequest mStageCriteriaRequest = new GetStageCriteriaRequest();
		final DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
		showLoader();
		if (UtilsNetwork.isNetworkAvailable(getActivity())) {

			MyApplication
					.getRestClient()
					.getStageCriteria(
							Configuration.BASE_URL + Configuration.GET_STAGE_CRITERIA,
							new RequestCallBack<GetStageCriteriaResponse>() {

								@Override
								public void onRestResponse(Exception ex,
														   GetStageCriteriaResponse result) {
									if (ex == null && result != null) {
										boolean success = false;
										if (result.getResponseCode().equals(
												"200")) {
											stagecriteria = result.getDataTable();
											// As with the score criteria, the loop bound is
											// TotalRecords and success reflects the last insert.
											// Each successful insert also refreshes the grid
											// adapter so level images can change.
											for (int index = 0; index < Integer.parseInt(result.getTotalRecords()); index++) {
												GetStageCriteriaDataResponse stageCrietriaData = stagecriteria
														.get(index);
												success = databaseHelper.addStageCriteria(stageCrietriaData, result.getData());
												if (success) {
													adapter.notifyDataSetChanged();
												}
											}

											hideLoader();
											// Example: after login the chain stores data for the
											// player's level and stops here, leaving the grid
											// usable. A plain level tap instead opens
											// StageActivity with the level string carried down the
											// chain, parsed to an int.
											if (isComingFromLogin
													|| isSyncButtonClick || isSeasonUpdated) {
												isComingFromLogin = false;
												isSyncButtonClick = false;
												isSeasonUpdated = false;
												AppUtil.enableDisableViewGroup(
														gridview, true);
											} else {
												Intent i = new Intent(mContext, StageActivity.class);
												i.putExtra("Level", Integer.parseInt(level));
												mContext.startActivity(i);
											}
										} else if (result.getResponseCode()
												.equals("401")) {
											logout();
										} else {
											AppUtil.enableDisableViewGroup(
													gridview, true);
											try {
												AppUtil.showErrorMessage(
														mContext, mInflater,
														result.getResponseMessage());
											} catch (Exception e) {

											}
											hideLoader();
										}
									} else {
										hideLoader();
										AppUtil.enableDisableViewGroup(
												gridview, true);
										AppUtil.showErrorMessage(
												mContext,
												mInflater,
												getString(R.string.server_error));
									}
								}
							}, mStageCriteriaRequest, token, level, season,
							category);
		} else {
			hideLoader();
			AppUtil.enableDisableViewGroup(gridview, true);
			AppUtil.showErrorMessage(mContext, mInflater,
					getString(R.string.internet_error_message));
		}

	}

	@Override
	public void onResume() {
		// Re-reads the profile and builds a fresh grid adapter on every resume, before any season
		// check.
		fillUserData();
		DatabaseHelper dataBaseHelper = new DatabaseHelper(getActivity());

		// Because of short-circuit evaluation, deleteLevelData runs only when the update flag is
		// set, and the flag is cleared only when that delete reports success.
		if (AuthPrefrence.getSeasonUpdateAvailbale(getActivity()) && dataBaseHelper.deleteLevelData()) {
			AuthPrefrence.setSeasonUpdateAvailbale(false, getActivity());
			// Marks the reload so that the chain ends without opening a stage.
			isSeasonUpdated = true;
			try {
				// The entry mode saved in onCreate chooses the credential table. Any exception
				// here is caught, which leaves the level data deleted and no reload started.
				if (AuthPrefrence.getUserEnterFrom(getActivity()).equals(
						"login")) {
					saveQuestionInDatabase(mContext, "Login");
				} else if (AuthPrefrence.getUserEnterFrom(getActivity())
						.equals("register")) {
					saveQuestionInDatabase(mContext, "Register");
				}
			} catch (Exception e) {

			}
			currentActiveSeason();
			changelevelImages();
		}
		super.onResume();
	}

	/**
	 * Uploads up to three stage results for the level the database reports, then reloads level
	 * data. With type sync, the reply's stage and level are also written to the device. level only
	 * decides whether a failed request shows an error, while LevelId is the level to reload when
	 * the server's level is not used.
	 */
	public void updateOnServer(int level, final String token, final String LevelId, final String SeasonId, final String categoryid, final String type)
	{
		showLoader();
		final DatabaseHelper dataBaseHelper = new DatabaseHelper(getActivity());
		ModifyGameResultListReuest request = new ModifyGameResultListReuest();
		List<ModifyGameResultDataOfList> mDataList = new ArrayList<ModifyGameResultDataOfList>();
		JSONArray jsonArray = new JSONArray();

		int firstStageLevelId = dataBaseHelper.getAvailableDataToUpdate();


		// Each of stages 1 to 3 is read as a ####-separated row of level detail id, score and
		// average response time. A row with a score above zero is sent: for example, 17####40####3
		// gives id 17, score 40 and time 3. A row with a zero score is left out, and an empty row
		// sends 0 for all three.
		for (int i = 1; i <= 3; i++) {

			String data = dataBaseHelper.getSyncData(firstStageLevelId, i);
			JSONObject object = new JSONObject();

			if (data.length() > 0) {
				String str[] = data.split("####");
				if(Integer.parseInt(str[1])>0) {

					try {
						ModifyGameResultDataOfList mDataOfList = new ModifyGameResultDataOfList();
						mDataOfList.setLeveldetailid(str[0]);
						mDataOfList.setScore(str[1]);
						mDataOfList.setAvgresponsetime(str[2]);
						mDataList.add(mDataOfList);
					} catch (Exception e) {

					}
				}
			} else {
				try {
					ModifyGameResultDataOfList mDataOfList = new ModifyGameResultDataOfList();
					mDataOfList.setLeveldetailid("0");
					mDataOfList.setScore("0");
					mDataOfList.setAvgresponsetime("0");
					mDataList.add(mDataOfList);
				} catch (Exception e) {

				}
			}

			jsonArray.put(object);
		}

		request.setListData(mDataList);
		request.setPlayerId("");

		if (UtilsNetwork.isNetworkAvailable(getActivity())) {

			MyApplication
					.getRestClient()
					.SyncData(
							Configuration.BASE_URL + Configuration.MODIFY_GAME_RSULT_URL,
							new RequestCallBack<ModifyGameResultResponse>() {

								@Override
								public void onRestResponse(Exception ex,
														   ModifyGameResultResponse result) {
									final ModifyGameResultResponse mSyncSatus = new ModifyGameResultResponse();
									if (ex == null && result != null) {
										if (result.getResponseCode().equals(
												"200")) {
											// Only the first row of the reply's table is read, for
											// the server's level id and stage id.
											String str = result.getTableData().get(0).getLevelId();
											String stageId = result.getTableData().get(0).getStageId();

											// The device level is read before any sync write, so
											// the comparison below uses the old value.
											String currentUserLevel = dataBaseHelper.getUserLevel();
											if (type.equals("sync")) {
												// A stage id of 100 is stored as stage 3; any other
												// stage id is stored as given.
												if (Integer.parseInt(stageId) == 100) {
													dataBaseHelper.syncStage(3);
												} else {
													dataBaseHelper.syncStage(Integer.parseInt(result.getTableData().get(0).getStageId()));
												}
											}

											// The server's level wins when it is higher than the
											// device level and not 100. With LevelId 3 and device
											// level 5, a server level of 6 reloads level 6, while
											// a server level of 5 or 4 reloads level 3. In both
											// branches level data is deleted first, and the reload
											// happens only if that delete succeeds.
											if ((Integer.parseInt(str) > Integer.parseInt(currentUserLevel))	 && !(Integer.parseInt(str) == 100)) {


												// A sync also takes that level, to go with the stage taken above.
												if (type.equals("sync"))
													dataBaseHelper.syncLevelOfUser(Integer.parseInt(str), dataBaseHelper.getScoreToDisplay());
												if (dataBaseHelper.deleteLevelData()) {
													callServiceForGetQuestions("", token, str, SeasonId, categoryid, getActivity());
												}
											} else {
												if (dataBaseHelper.deleteLevelData()) {

													// The reload level is capped at 13, so LevelId 15
													// reloads level 13.
													if (Integer.parseInt(LevelId) >= 13) {
														callServiceForGetQuestions("", token, "13", SeasonId, categoryid, getActivity());
													} else {
														callServiceForGetQuestions("", token, LevelId, SeasonId, categoryid, getActivity());
													}
												}
											}
										} else if (result.getResponseCode().equals("401"))
										{
											logout();
										}
										else
											{
											hideLoader();
											try
											{
												// For any other code, a message containing Minimum
												// shows nothing; any other message shows a fixed
												// already-synchronized text.
												if(!result.getResponseMessage().contains("Minimum")) {
													AppUtil.showErrorMessage(mContext, mInflater, "Data is already synchronized ");

												}
											} catch (Exception e){
											}
											AppUtil.enableDisableViewGroup(gridview, true);
										}
									} else {
										hideLoader();
										AppUtil.enableDisableViewGroup(gridview, true);
										// A failed request shows the server error only for levels
										// up to 13.
										if(level<=13){
											AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.server_error));
										}
									}
								}
							}, token, request);
		} else {
			hideLoader();
			AppUtil.enableDisableViewGroup(gridview, true);
			AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.internet_error_message));
		}
	}

	public void logout(){
		DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
		// Local data and the logged-in preference are cleared before the facebook session is ended
		// and AuthActivity is launched.
		dbHelper.deleteDataFromApp();
		AuthPrefrence.setUserLog(getActivity(), false);

		// The SDK is initialized before LoginManager is used, since LoginManager needs an
		// initialized SDK.
		FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
		LoginManager.getInstance().logOut();
		launchActivity(AuthActivity.class);
		hideLoader();
	}

	/**
	 * Fetches player details with the token stored in the database. On 200 it shows the database's
	 * display score, and shows the update button only when the player's season id differs from the
	 * active season id. Without network nothing is requested and nothing changes, and any
	 * exception while setting up the request is swallowed.
	 */
	private void currentActiveSeason(){
		try {
			final DatabaseHelper getToken = new DatabaseHelper(getActivity());
			String token= getToken.getToken();
			RegistrationRequest mRequest = new RegistrationRequest();
			if (UtilsNetwork.isNetworkAvailable(getActivity())) {
				MyApplication.getRestClient().getPlayerDetails(Configuration.BASE_URL + Configuration.GET_PLAYER_DETAILS_URL,
								new RequestCallBack<RegistrationResponse>() {

									@Override
									public void onRestResponse(Exception ex,
															   RegistrationResponse response) {
										if (ex == null && response != null) {
											response.getData();

												// Unlike the other replies in this class, this
												// response code is compared as a number.
												if (response.getResponseCode() == 200) {
													scoreView.setText(String.valueOf(getToken.getScoreToDisplay()));
													if (!response.getData().getSeasonId().equals(response.getData().getActiveSeasonId()))
													{
														updateButton.setVisibility(View.VISIBLE);
													}
												else {updateButton.setVisibility(View.GONE);}

												} else if (response
														.getResponseCode() == 401) {
													logout();
												} else {
													hideLoader();
													try {
														AppUtil.showErrorMessage(mContext, mInflater, response.getResponseMessage());
													} catch (Exception e) {

													}
												}

										} else {
											hideLoader();
											try {
												AppUtil.showErrorMessage(
														mContext,
														mInflater,
														getString(R.string.server_error));
											} catch (Exception e) {

											}
										}

									}

								}, mRequest, token);
			}
		}
		catch (Exception e)
		{

		}

	}

	@Override
	public void onLevelSelected(int level) {
		// The grid stays disabled while the level loads; the chain's error paths and its flagged
		// end re-enable it.
		gridview.setEnabled(false);
		AppUtil.enableDisableViewGroup(gridview, false);

		DatabaseHelper dataBaseHelper = new DatabaseHelper(mContext);
		ArrayList<String> userData = new ArrayList<String>();
		userData = dataBaseHelper.getUserDataForQuestion();
		int userLevelOnDevice = Integer.parseInt(userData.get(5).toString());
		// Grid positions start at 0, so position 2 is level 3. Index 5 of the stored list is
		// passed here and below as the category id.
		boolean levelAvailable = dataBaseHelper.isDataForThisLevel(level + 1, userLevelOnDevice);
		// When level data is already on the device, the stage screen opens at once with no network
		// call.
		if (levelAvailable) {
			Intent i = new Intent(mContext, StageActivity.class);
			i.putExtra("Level", level + 1);
			mContext.startActivity(i);
		} else {
			// This branch handles a level earlier than the stored level at index 3, for example
			// tapping level 3 when the stored level is 5.
			if (level + 1 < Integer.parseInt(userData.get(3).toString())) {
				int firstStageLevelId = dataBaseHelper.getAvailableDataToUpdate();
				boolean validToUpdateScore = false;
				// When the pending results belong to the stored level, they are uploaded only if
				// stage data exists and some stage has a score above zero. Otherwise level data is
				// cleared and questions are fetched directly, but only if the clear succeeds.
				if (firstStageLevelId == Integer.parseInt(userData.get(3).toString())) {
					for (int i = 1; i <= 3; i++) {

						String data = dataBaseHelper.getSyncData(firstStageLevelId, i);
						if (data.length() > 0) {
							String str[] = data.split("####");
							if (Integer.parseInt(str[1]) > 0) {
								validToUpdateScore = true;
							}
						}
					}

					if ((dataBaseHelper.countStageData() > 0) && validToUpdateScore) {
						updateOnServer(level + 1, userData.get(1).toString(), String.valueOf(level + 1), userData.get(2).toString(), userData.get(5).toString(), "");
					} else {
						if (dataBaseHelper.deleteLevelData()) {
							callServiceForGetQuestions("", userData.get(1).toString(), String.valueOf(level + 1), userData.get(2).toString(), userData.get(5).toString(), mContext);
						}
					}


				} else {
					// Pending results for any other level are uploaded whenever stage data exists;
					// otherwise questions are fetched without clearing.
					if (dataBaseHelper.countStageData() > 0)
					{
						updateOnServer(level + 1, userData.get(1).toString(), String.valueOf(level + 1), userData.get(2).toString(), userData.get(5).toString(), "");

					} else {
						callServiceForGetQuestions("", userData.get(1).toString(), String.valueOf(level + 1), userData.get(2).toString(), userData.get(5).toString(), mContext);
					}
				}
			} else {
				// At or past the stored level, any stage data is uploaded first; with none, the
				// questions are fetched directly.
				if (dataBaseHelper.countStageData() > 0) {
					updateOnServer(level + 1, userData.get(1).toString(), String.valueOf(level + 1), userData.get(2).toString(), userData.get(5).toString(), "");

				} else {
					callServiceForGetQuestions("", userData.get(1).toString(), String.valueOf(level + 1), userData.get(2).toString(), userData.get(5).toString(), mContext);

				}

			}

			}

	}

}
