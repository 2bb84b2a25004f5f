package com.jalvivia.gameshowapp.modify_game_result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of modifygameresult. Keys are lowercase like those of its items. An empty playerid means
 * the player the token belongs to.
 */
public class ModifyGameResultListReuest {
    @SerializedName("playerid")
    private String playerid;
    @SerializedName("listdata")
    private List<ModifyGameResultDataOfList> listdata;

    public void setPlayerId(String playerid) {
        this.playerid = playerid;
    }

    public void setListData(List<ModifyGameResultDataOfList> listdata) {
        this.listdata = listdata;
    }
}
