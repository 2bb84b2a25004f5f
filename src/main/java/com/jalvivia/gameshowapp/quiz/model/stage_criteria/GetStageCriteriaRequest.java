/*
 * Request type with no fields; nothing in it is sent.
 */
package com.jalvivia.gameshowapp.quiz.model.stage_criteria;

public class GetStageCriteriaRequest {
}
