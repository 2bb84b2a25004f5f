/*
 * Gson body for creating an account, with each field sent under the key in its @SerializedName and
 * every value a string. Nothing here checks formats or required fields, so the caller must supply
 * values such as DOB and Gender in the form the server expects. Unset fields stay null, and with
 * Gson's default settings they are left out of the JSON. toString returns a one-line text of most
 * fields.
 */
package com.jalvivia.gameshowapp.authentication.models.registration;

import com.google.gson.annotations.SerializedName;

public class RegistrationRequest {
    @SerializedName("DOB")
    private String DOB;
    @SerializedName("CustomId")
    private String CustomId;
    @SerializedName("StateOfOrigin")
    private String StateOfOrigin;
    @SerializedName("Password")
    private String Password;
    @SerializedName("UserName")
    private String UserName;
    @SerializedName("LastName")
    private String LastName;
    @SerializedName("Mode")
    private String Mode;
    /**
     * Separate from profilepicurl below. The two are sent under different keys, and nothing here
     * keeps them in step.
     */
    @SerializedName("ProfilePicture")
    private String ProfilePicture;
    /**
     * The key "SeasonID" ends in a capital D, unlike the "SeasonId" key read in DataResponse.
     */
    @SerializedName("SeasonID")
    private String SeasonID;
    @SerializedName("Email")
    private String Email;
    @SerializedName("State")
    private String State;
    @SerializedName("CategoryID")
    private String CategoryID;
    @SerializedName("Gender")
    private String Gender;
    @SerializedName("FirstName")
    private String FirstName;
    /**
     * This key and the three after it are all lower case, unlike the others. Gson sends each key
     * exactly as written in the annotation, so renaming the field alone does not change the key.
     */
    @SerializedName("deviceid")
    private String deviceid;
    @SerializedName("flagparentconsent")
    private String flagparentconsent;
    @SerializedName("profilepicurl")
    private String profilepicurl;
    @SerializedName("devicetype")
    private String devicetype;

    public String getFlagparentconsent() {
        return flagparentconsent;
    }

    public void setFlagparentconsent(String flagparentconsent) {
        this.flagparentconsent = flagparentconsent;
    }

    public String getProfilepicurl() {
        return profilepicurl;
    }

    public void setProfilepicurl(String profilepicurl) {
        this.profilepicurl = profilepicurl;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    /**
     * Instances are filled only through the setters, and any field left unset stays null.
     */
    public RegistrationRequest() {
    }

    public String getCustomId() {
        return CustomId;
    }
    public void setCustomId(String customId) {
        this.CustomId = customId;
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

    public void setStateOfOrigin(String stateOfOrigin) {
        this.StateOfOrigin = stateOfOrigin;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        this.LastName = lastName;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        this.Mode = mode;
    }

    public String getProfilePicture() {
        return ProfilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.ProfilePicture = profilePicture;
    }

    public String getSeasonID() {
        return SeasonID;
    }

    public void setSeasonID(String seasonID) {
        this.SeasonID = seasonID;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        this.State = state;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        this.CategoryID = categoryID;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        this.Gender = gender;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    /**
     * Leaves out CustomId, deviceid, flagparentconsent, profilepicurl and devicetype, and includes
     * Password. String concatenation prints null fields as the text "null".
     */
    @Override
    public String toString(){
        return "ClassPojo [DOB = "+DOB+", StateOfOrigin = "+StateOfOrigin+", Password = "+Password+" ,UserName= "+UserName+" , Mode = "+Mode+", LastName = "+LastName+",ProfilePicture ="+ProfilePicture+",SeasonID = "+SeasonID+",Email ="+Email+", State ="+State+" ,CategoryID ="+CategoryID+" ,Gender ="+Gender+",FirstName="+FirstName+" ]";
    }


}
