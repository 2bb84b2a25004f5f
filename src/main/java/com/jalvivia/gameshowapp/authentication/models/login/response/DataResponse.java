/*
 * Gson model for the "Data" object of a login reply, holding user identity, profile and
 * game-progress values. Every value is kept as a string, with no parsing or checking. Each
 * annotated field binds to the JSON key named in its @SerializedName, and the accessors only read
 * or replace one field. Three constructors fill different subsets of fields for code that builds
 * the object by hand, and the no-argument one lets Gson create it.
 */
package com.jalvivia.gameshowapp.authentication.models.login.response;

import com.google.gson.annotations.SerializedName;

public class DataResponse {


    /**
     * Reached through both getId/setId and getID/setID, which read and write this same field.
     */
    @SerializedName("Id")
    private String Id;
    /**
     * The JSON key is "UserName", while the accessors are getUsername and setUsername.
     */
    @SerializedName("UserName")
    private String Username;
    @SerializedName("FirstName")
    private String FirstName;
    @SerializedName("LastName")
    private String LastName;
    @SerializedName("NewPassword")
    private String NewPassword;
    @SerializedName("Password")
    private String Password;
    @SerializedName("UserType")
    private String UserType;
    @SerializedName("RoleName")
    private String RoleName;
    /**
     * Bound to the key "EmailId", while the accessors spell it EmailID.
     */
    @SerializedName("EmailId")
    private String  EmailID;
    @SerializedName("SeasonId")
    private String  SeasonId;
    @SerializedName("StageId")
    private String  StageId;
    @SerializedName("LevelId")
    private String  LevelId;
    private String token;


    @SerializedName("Mode")
    private String Mode;
    @SerializedName("CategoryId")
    private String CategoryId;
    /**
     * Kept as raw text, so callers have to compare or parse it themselves. The same holds for
     * Score.
     */
    @SerializedName("IsCompleted")
    private String IsCompleted;
    @SerializedName("ProfilePicUrl")
    private String ProfilePicUrl;
    @SerializedName("StateName")
    private String StateName;
    @SerializedName("Score")
    private String Score;
    @SerializedName("Content")
    private String Content;


    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getProfilePicUrl() {
        return ProfilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        ProfilePicUrl = profilePicUrl;
    }

    public String getIsCompleted() {
        return IsCompleted;
    }

    public void setIsCompleted(String isCompleted) {
        IsCompleted = isCompleted;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * Gson can build instances through this constructor and then fill fields from the JSON,
     * leaving fields for absent keys null.
     */
    public DataResponse(){

    }

    /**
     * Fills the identity and progress fields (season, level, stage, category). Role, email,
     * passwords and the rest stay null. The argument order (seasonID, LevelID, stageId) differs
     * from the field order, so positional calls must follow this signature.
     */
    public DataResponse(String Id, String token,
                        String seasonID, String LevelID, String stageId, String username,
                        String categoryID, String fname, String lName){
        this.Id = Id;
        this.token = token;
        this.SeasonId = seasonID;
        this.LevelId = LevelID;
        this.StageId = stageId;
        this.Username = username;
        this.CategoryId = categoryID;
        this.FirstName = fname;
        this.LastName = lName;
    }

    /**
     * Fills the account fields and leaves season, stage, level and category null. Username comes
     * fourth and id fifth, after the two password arguments.
     */
    public DataResponse(String rolename, String newPass,String pass, String uname,
                        String id, String fName, String lName,
                        String email, String userType, String token) {

        this.RoleName =rolename;
        this.NewPassword = newPass;
        this.Password = pass;
        this.Username = uname;
        this.Id = id;
        this.FirstName = fName;
        this.LastName =lName;
        this.EmailID = email;
        this.UserType = userType;
        this.token = token;

        // Each run of this constructor prints RoleName, Username, Id, FirstName and LastName to
        // standard output, each after its name and ">>>".
        System.out.println("RoleName>>>"+RoleName);
        System.out.println("Username>>>"+Username);
        System.out.println("ID>>>"+Id);
        System.out.println("FirstName>>>"+FirstName);
        System.out.println("LastName>>>"+LastName);
    }

    /**
     * Minimal form that sets only the id and the token; every other field stays null.
     */
    public DataResponse(String id, String token) {
        this.Id = id;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String NewPassword) {
        this.NewPassword = NewPassword;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    /**
     * Same field as getId above, so both methods return identical values.
     */
    public String getID() {
        return Id;
    }

    public void setID(String Id) {
        this.Id = Id;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String EmailID) {
        this.EmailID = EmailID;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        this.UserType = userType;
    }

    public String getStageId() {
        return StageId;
    }

    public void setStageId(String stageId) {
        this.StageId = stageId;
    }

    public String getSeasonId() {
        return SeasonId;
    }

    public void setSeasonId(String seasonId) {
        this.SeasonId = seasonId;
    }

    public String getLevelId() {
        return LevelId;
    }

    public void setLevelId(String levelId) {
        this.LevelId = levelId;
    }
}
