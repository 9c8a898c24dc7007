/*
 * Wraps the doctor-team endpoints of the shared ApiHolder service: each method builds a parameter
 * map, names the action through Request.getParams, and maps the response with a Gson TypeToken
 * type. Most calls return a cold Observable with no scheduler set, so the caller chooses threads;
 * applyForTeam and getTeamTypes already subscribe on the io scheduler and deliver on the Android
 * main thread. Only applyForTeam keeps the ResultResponse wrapper, through MapResponseParseResult.
 */
package com.peldenia.chcmu.api;

import com.norrivia.http.MapParseResult;
import com.norrivia.http.MapResponseParseResult;
import com.norrivia.http.Request;
import com.norrivia.http.ResultResponse;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.team.CreateTeamEntity;
import com.peldenia.chcmu.entities.team.PriceRangeEntitiy;
import com.peldenia.chcmu.entities.team.TeamRelatedEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoctorTeamApi {

    /**
     * All five values go into the map as given, and the response is parsed straight to
     * BaseMarker.class rather than through a TypeToken.
     */
    public static Observable<BaseMarker> updateTeam(String rid, String picurl, String teamname, String teamdesc, String price){
        Map<String, String> params = new HashMap<String, String>();
        params.put("rid", rid);
        params.put("picurl", picurl);
        params.put("teamname", teamname);
        params.put("teamdesc", teamdesc);
        params.put("price", price);

        return ApiHolder.getService().sendTeamRequest(Request.getParams("doctorteamupdate", params))
                .map(new MapParseResult<BaseMarker>(BaseMarker.class));
    }

    public static Observable<TeamRelatedEntity> getRelatedTeams(){
        // The TypeToken subclass keeps full generic type information for the Gson parse.
        Type type = new TeamRelatedType().getType();
        return ApiHolder.getService().sendTeamRequest(Request.getParams("rldoctorteamlist"))
                .map(new MapParseResult<TeamRelatedEntity>(type));
    }

    public static Observable<BaseMarker> relateTeam(String teamid, String type){
        Type resultType = new RelateTeamResultType().getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("teamid", teamid);
        params.put("type", type);
        return ApiHolder.getService().sendTeamRequest(Request.getParams("rldoctorteam", params))
                .map(new MapParseResult<BaseMarker>(resultType));
    }

    public static Observable<BaseMarker> deleteTeam(String teamid){
        Type type = new DeleteTeamResultType().getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("teamid", teamid);
        return ApiHolder.getService().sendTeamRequest(Request.getParams("deletedoctorteam", params))
                .map(new MapParseResult<BaseMarker>(type));
    }

    /**
     * 获取价格区间
     */
    public static Observable<PriceRangeEntitiy> getPriceRange(){
        Type type = new PriceRangeType().getType();
        return ApiHolder.getService().sendTeamRequest(Request.getParams("dteampricerange"))
                .map(new MapParseResult<PriceRangeEntitiy>(type));
    }

    /**
     * 申请团队
     */
    public static Observable<ResultResponse<BaseMarker>> applyForTeam(){
        Type type = new ApplyTeamResultType().getType();
        Map<String, String> params = new HashMap<>();
        // The apply request always sends type "4"; callers cannot choose another value.
        params.put("type", "4");
        // Uses sendApplyRequest rather than sendTeamRequest, and keeps the ResultResponse wrapper
        // so the caller gets the whole response instead of only the BaseMarker.
        return ApiHolder.getService().sendApplyRequest(Request.getParams("dteamapply", params))
                .map(new MapResponseParseResult<BaseMarker>(type))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取创建团队的类型
     */
    public static Observable<List<CreateTeamEntity>> getTeamTypes(){
        // The list type keeps the CreateTeamEntity element type so each item parses as that class.
        Type type = new CreateTeamListType().getType();
        return ApiHolder.getService().sendTeamRequest(Request.getParams("dteamtype"))
                .map(new MapParseResult<List<CreateTeamEntity>>(type))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
