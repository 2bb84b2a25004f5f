/*
 * Holds the list of states that StateGsonRequest builds from one response.
 */
package com.jalvivia.gameshowapp.authentication.models.states;

import java.util.List;

public class StateListResponse {

    List<StateResponse> list;

    public List<StateResponse> getList() {
        return list;
    }

    public void setList(List<StateResponse> list) {
        this.list = list;
    }
}
