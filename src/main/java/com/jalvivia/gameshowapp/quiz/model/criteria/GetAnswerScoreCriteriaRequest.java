/*
 * Declares no members, so instances carry no request data.
 */
package com.jalvivia.gameshowapp.quiz.model.criteria;

public class GetAnswerScoreCriteriaRequest   {

}
