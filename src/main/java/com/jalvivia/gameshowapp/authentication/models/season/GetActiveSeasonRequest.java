/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.jalvivia.gameshowapp.authentication.models.season;

public class GetActiveSeasonRequest {

}
