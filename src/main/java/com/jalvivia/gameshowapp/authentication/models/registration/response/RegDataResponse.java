/*
 * Gson-bound model for the user record in a registration result: each annotated field is filled
 * from the JSON key named in its @SerializedName, and plain getters and setters expose it. Every
 * value, including ids, Score and IsDeleted, is kept as a string, so callers parse or compare text
 * themselves. The eight-argument constructor fills a subset of fields for code that builds an
 * instance directly. StageId can be reached through two accessor pairs that share the one field.
 */
package com.jalvivia.gameshowapp.authentication.models.registration.response;

import com.google.gson.annotations.SerializedName;

public class RegDataResponse {

	/**
	 * DOB and DateOfBirth are separate fields bound to separate JSON keys; a payload may fill
	 * either, both or neither, and neither getter falls back to the other.
	 */
	@SerializedName("DOB")
	private String DOB;
	@SerializedName("Password")
	private String Password;
	@SerializedName("StateOfOrigin")
	private String StateOfOrigin;
	@SerializedName("StateName")
	private String StateName;
	@SerializedName("ProfilePicture")
	private String ProfilePicture;
	/**
	 * Score stays a string as delivered, so any arithmetic on it needs an explicit parse by the
	 * caller.
	 */
	@SerializedName("Score")
	private String Score;
	/**
	 * Season is separate from SeasonId; the constructor's season argument is stored in SeasonId,
	 * so Season stays null for constructed instances until setSeason is called.
	 */
	@SerializedName("Season")
	private String Season;
	@SerializedName("ActiveSeasonId")
	private String ActiveSeasonId;
	@SerializedName("ActiveSeason")
	private String ActiveSeason;
	@SerializedName("DateOfBirth")
	private String DateOfBirth;
	@SerializedName("Id")
	private String Id;
	@SerializedName("StageId")
	private String StageId;
	@SerializedName("CustomId")
	private String CustomId;
	@SerializedName("SeasonId")
	private String SeasonId;
	@SerializedName("LevelId")
	private String LevelId;
	@SerializedName("CategoryId")
	private String CategoryId;
	@SerializedName("LastName")
	private String LastName;
	@SerializedName("FirstName")
	private String FirstName;
	/**
	 * IsDeleted is a string rather than a boolean, so a check must compare the text exactly as the
	 * server sends it.
	 */
	@SerializedName("IsDeleted")
	private String IsDeleted;
	@SerializedName("Gender")
	private String Gender;
	@SerializedName("State")
	private String State;
	@SerializedName("Email")
	private String Email;
	@SerializedName("UserModified")
	private String UserModified;
	@SerializedName("UserName")
	private String UserName;
	@SerializedName("Mode")
	private String Mode;
	/**
	 * ProfilePicURL and ProfilePicture map to two distinct JSON keys and are independent fields;
	 * setting one does not change the other.
	 */
	@SerializedName("ProfilePicURL")
	private String ProfilePicURL;

	public String getScore() {
		return Score;
	}

	public void setScore(String score) {
		Score = score;
	}

	public String getDateOfBirth() {
		return DateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		DateOfBirth = dateOfBirth;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getStageId() {
		return StageId;
	}

	public void setStageId(String stageId) {
		StageId = stageId;
	}

	public String getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}

	public String getSeasonId() {
		return SeasonId;
	}

	public void setSeasonId(String seasonId) {
		SeasonId = seasonId;
	}

	public String getLevelId() {
		return LevelId;
	}

	public void setLevelId(String levelId) {
		LevelId = levelId;
	}

	public String getCustomId() {
		return CustomId;
	}

	public void setCustomId(String customId) {
		CustomId = customId;
	}

	/**
	 * Same field as getStageId. Both spellings read and write the one StageId, so a value set
	 * through either pair is seen by both.
	 */
	public String getStageID() {
		return StageId;
	}

	public void setStageID(String stageId) {
		StageId = stageId;
	}

	public String getProfilePicURL() {
		return ProfilePicURL;
	}

	public void setProfilePicURL(String profilePicURL) {
		ProfilePicURL = profilePicURL;
	}

	public String getStateName() {
		return StateName;
	}

	public void setStateName(String stateName) {
		StateName = stateName;
	}

	/**
	 * Fills only Id, token, SeasonId, LevelId, StageId, FirstName, LastName and CategoryId; every
	 * other field starts null. The season, level and stage arguments are stored as ids. For
	 * example, new RegDataResponse("7", t, "2", "3", "1", f, l, c) gives getSeasonId() "2" and
	 * getLevelId() "3", while getSeason() returns null.
	 */
	public RegDataResponse(String id, String token, String season, String level, String stage, String fNAme, String lName, String catId) {
		Id = id;
		this.token = token;
		SeasonId = season;
		LevelId = level;
		StageId = stage;
		FirstName = fNAme;
		LastName = lName;
		CategoryId = catId;

	}

	public String getDOB() {
		return DOB;
	}

	public void setDOB(String DOB) {
		this.DOB = DOB;
	}

	public String getStateOfOrigin() {
		return StateOfOrigin;
	}

	public void setStateOfOrigin(String StateOfOrigin) {
		this.StateOfOrigin = StateOfOrigin;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String Password) {
		this.Password = Password;
	}

	/**
	 * @return the UserName
	 */
	public String getUserName() {
		return UserName;
	}

	/**
	 * @param UserName the UserName to set
	 */
	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	/**
	 * @return the Mode
	 */
	public String getMode() {
		return Mode;
	}

	/**
	 * @param Mode the Mode to set
	 */
	public void setMode(String Mode) {
		this.Mode = Mode;
	}

	/**
	 * @return the LastName
	 */
	public String getLastName() {
		return LastName;
	}

	/**
	 * @param LastName the LastName to set
	 */
	public void setLastName(String LastName) {
		this.LastName = LastName;
	}

	/**
	 * @return the ProfilePicture
	 */
	public String getProfilePicture() {
		return ProfilePicture;
	}

	/**
	 * @param ProfilePicture the ProfilePicture to set
	 */
	public void setProfilePicture(String ProfilePicture) {
		this.ProfilePicture = ProfilePicture;
	}

	/**
	 * @return the UserModified
	 */
	public String getUserModified() {
		return UserModified;
	}

	/**
	 * @param UserModified the UserModified to set
	 */
	public void setUserModified(String UserModified) {
		this.UserModified = UserModified;
	}

	/**
	 * @return the Email
	 */
	public String getEmail() {
		return Email;
	}

	/**
	 * @param Email the Email to set
	 */
	public void setEmail(String Email) {
		this.Email = Email;
	}

	/**
	 * @return the State
	 */
	public String getState() {
		return State;
	}

	/**
	 * @param State the State to set
	 */
	public void setState(String State) {
		this.State = State;
	}

	/**
	 * @return the Gender
	 */
	public String getGender() {
		return Gender;
	}

	/**
	 * @param Gender the Gender to set
	 */
	public void setGender(String Gender) {
		this.Gender = Gender;
	}

	/**
	 * @return the IsDeleted
	 */
	public String getIsDeleted() {
		return IsDeleted;
	}

	/**
	 * @param IsDeleted the IsDeleted to set
	 */
	public void setIsDeleted(String IsDeleted) {
		this.IsDeleted = IsDeleted;
	}

	/**
	 * @return the FirstName
	 */
	public String getFirstName() {
		return FirstName;
	}

	/**
	 * @param FirstName the FirstName to set
	 */
	public void setFirstName(String FirstName) {
		this.FirstName = FirstName;
	}

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSeason() {
		return Season;
	}

	public void setSeason(String season) {
		Season = season;
	}

	public String getActiveSeasonId() {
		return ActiveSeasonId;
	}

	public void setActiveSeasonId(String activeSeasonId) {
		ActiveSeasonId = activeSeasonId;
	}

	public String getActiveSeason() {
		return ActiveSeason;
	}

	public void setActiveSeason(String activeSeason) {
		ActiveSeason = activeSeason;
	}
}
