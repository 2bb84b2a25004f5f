/*
 * Stand-in for Google Play services' Plus Person (the library is not available here). Google
 * sign-in is not rebuilt: a test or the start builds the signed-in person with the constructor and
 * hands it to Plus.setSignedInPerson.
 */
package com.google.android.gms.plus.model.people;

public class Person {

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final String displayName;
    private final String accountName;
    private final String id;
    private final Image image;
    private final String birthday;
    private final int gender;

    /**
     * @param accountName the e-mail of the Google account (what Plus.AccountApi.getAccountName gives)
     * @param birthday    as the real service gives it, e.g. "1990-05-17"
     * @param gender      0 male, 1 female, 2 other (the real Person.Gender values)
     */
    public Person(String displayName, String accountName, String id, String photoUrl, String birthday, int gender) {
        this.displayName = displayName;
        this.accountName = accountName;
        this.id = id;
        this.image = new Image(photoUrl);
        this.birthday = birthday;
        this.gender = gender;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Not a member of the real Person: the account e-mail, read by the Plus stand-in.
     */
    public String getAccountName() {
        return accountName;
    }

    public String getId() {
        return id;
    }

    public Image getImage() {
        return image;
    }

    /**
     * The profile page of this person.
     */
    public String getUrl() {
        return "https://plus.google.com/" + id;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }
}
