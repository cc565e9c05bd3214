/*
 * Records user behavior on discussions by sending one log entry per call to a remote user-log
 * service. Advice methods receive a created discussion, a deleted discussion id, or an intercepted
 * join point. Join-point paths read the BehaviorLog operation type and filterName, take an id from
 * that property of the first method argument, and resolve it to a discussion (or a history draft
 * for reviews) through the base services. addLog then sends a signed HTTP GET to the configured
 * cloud address with the configured app key.
 */
package com.weltato.discuss.abutment.aop;

import com.weltato.discuss.abutment.Enums.OperTypeEnum;
import com.weltato.discuss.abutment.util.HttpConnect;
import com.weltato.discuss.annotation.BehaviorLog;
import com.weltato.discuss.config.CloudAbutmentConfig;
import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.entity.HistoryDraftEntity;
import com.weltato.discuss.entity.OpusEntity;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.entity.RepliesEntity;
import com.weltato.discuss.entity.ViewpointEntity;
import com.weltato.discuss.enums.CommentSourceTypeEnum;
import com.weltato.discuss.service.ConclusionBaseService;
import com.weltato.discuss.service.DiscussionBaseService;
import com.weltato.discuss.service.HistoryDraftBaseService;
import com.weltato.discuss.service.OpusBaseService;
import com.weltato.discuss.service.ReleaseBaseService;
import com.weltato.discuss.service.RepliesBaseService;
import com.weltato.discuss.service.ViewpointBaseService;
import com.weltato.user.interfaces.IFetchUser;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.Optional;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * aop切面，相同主题讨论切点
 */
public class LogAspect {

    @Autowired
    private IFetchUser fetchUser;

    @Autowired
    private DiscussionBaseService discussionBaseService;

    @Autowired
    private ReleaseBaseService releaseBaseService;

    @Autowired
    private HistoryDraftBaseService historyDraftBaseService;

    @Autowired
    private CloudAbutmentConfig cloudAbutmentConfig;

    @Autowired
    private ViewpointBaseService viewpointBaseService;

    @Autowired
    private RepliesBaseService repliesBaseService;

    @Autowired
    private OpusBaseService opusBaseService;

    @Autowired
    private ConclusionBaseService conclusionBaseService;

    /**
     * Returned by getParam4Common and getParam when no usable argument exists, so the later
     * lookups run with id -1.
     */
    private  static  final  long  PARAM_ID=-1L;
    /**
     * 创建讨论 添加行为日志记录，
     * 标题为DiscussionEntity的title，id为其id，行为为创建
     * @param discussionEntity   创建讨论的对象
     */

    public void behaviorLog4Create(DiscussionEntity discussionEntity) {
        // Logs a CREATE entry with the id and title already on the entity passed in, and the
        // current user as actor.
        addLog(discussionEntity.getId(),discussionEntity.getTitle(),fetchUser.getCurrentUserId(), OperTypeEnum.CREATE.key());
    }

    /**
     * 删除行为日志
     * @param discussionId
     */
    public void behaviorLog4Delete(long discussionId){
        // The discussion is looked up only for its title; when none is found the method returns
        // and nothing is logged.
        DiscussionEntity discussion = discussionBaseService.get(discussionId);
        if(Util.isEmpty(discussion)){
            return;
        }
        String title = discussion.getTitle();
        long userId= fetchUser.getCurrentUserId();
        addLog(discussionId,title,userId,OperTypeEnum.DELETE.key());
    }


    /**
     * 评阅记录行为日志
     * @param joinPoint
     */
    public void behaviorLog4Review(JoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        // filterName is the property of the first method argument that holds the history draft id.
        String filterName = method.getAnnotation(BehaviorLog.class).filterName();
        Object[] args = joinPoint.getArgs();
        // -1 when the intercepted method has no arguments.
        Long historyDraftId = getParam4Common(args,filterName);
        HistoryDraftEntity historyDraftEntity = historyDraftBaseService.get(historyDraftId);
        if (Util.isEmpty(historyDraftEntity)) {
            ExceptionUtil.bEx("批阅中添加行为日志记录是，历史稿对象不能为空",historyDraftEntity);
        }
        // Logged against the history draft id and its title, not a discussion id.
        addLog(historyDraftId, historyDraftEntity.getTitle(), fetchUser.getCurrentUserId(), OperTypeEnum.REVIEW.key());
    }

    /**
     * 统一切点方法
     * @param joinpoint
     */
    public void behaviorLog(JoinPoint joinpoint) {
        // Starts from discussion id 0, which stays the lookup id when the operation type is none
        // of RELEASE, UPDATE, REPLY, REVIEW or DISCUSS.
        setJoinPoint(joinpoint,0);
    }

    /**
     * Sends one entry with logType fixed at 4. Any exception from encoding, signing or the request
     * is caught and printed, so a failed log never reaches the caller.
     */
    public void addLog(long contId,String title,long userId,int operType) {
        try {
            Map<String,Object> map =  MapUtil.map();
            map.put("contId",contId);
            map.put("logType",4);
            // The title is URL-encoded as UTF-8 before it enters the map, so the sign covers the
            // encoded value that is sent.
            map.put("title", URLEncoder.encode(title,"UTF-8"));
            map.put("userId",userId);
            map.put("operType",operType);
            // Configured base address plus the fixed insertLog path.
            String url = ConvertUtil.obj2str(cloudAbutmentConfig.getHttpConnect()) + "/teaching/teachingApi/userLog/v1.0/insertLog";
            String param = "";
            // Each entry becomes &key=value in the map's iteration order, e.g. contId 12 gives
            // "&contId=12"; only the title is encoded.
            for (String key : map.keySet()) {
                param += "&" + key + "=" + map.get(key);
            }
            // The sign is computed from the same map with the app key and put in front, giving
            // sign=<sign>&contId=...
            param = "sign=" + HttpConnect.createSign(map,ConvertUtil.obj2str(cloudAbutmentConfig.getAppkey())) + param;
            HttpConnect.httpGetRequest(url,param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setJoinPoint(JoinPoint joinpoint,long discussionId) {
        Signature signature = joinpoint.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        Object[] args = joinpoint.getArgs();
        // The annotation's value is the operation type; its numeric key is what the branches below
        // compare and what gets logged.
        OperTypeEnum en = method.getAnnotation(BehaviorLog.class).value();
        //切面的参数过滤规则
        String filterName = method.getAnnotation(BehaviorLog.class).filterName();
        int operType = en.key();
        long userId= fetchUser.getCurrentUserId();
        //提交发布时，方法参数为discussionId
        if(OperTypeEnum.RELEASE.key()==operType){
            discussionId=getParam4Common(args,filterName);
        }
        // UPDATE, like RELEASE, uses the filtered property directly as the discussion id.
        if(OperTypeEnum.UPDATE.key()==operType){
            discussionId=getParam4Common(args,filterName);
        }
        //教师回复行为，方法参数releaseId=》replyId,
        if(OperTypeEnum.REPLY.key()==operType){
            long releaseId = getParam4Common(args,filterName);
            // Here the filtered property holds a release id, and the release row supplies the
            // discussion id.
            ReleaseEntity releaseEntity = releaseBaseService.get(releaseId);
            if (Util.isEmpty(releaseEntity)) {
                ExceptionUtil.bEx("回复添加行为日志中，发布对象不能为空",releaseEntity);
            }
            discussionId = releaseEntity.getDiscussionId();
        }
        //教师教师批阅，参数id为historyDraftId
        if(OperTypeEnum.REVIEW.key()==operType) {
            // Reviews are logged against the history draft and return early, so the discussion
            // lookup at the end is skipped.
            long historyDraftId = getParam4Common(args, filterName);
            HistoryDraftEntity historyDraftEntity = historyDraftBaseService.get(historyDraftId);
            if (Util.isEmpty(historyDraftEntity)) {
                ExceptionUtil.bEx("教师批阅的作品不存在",historyDraftEntity);
            }
            addLog(historyDraftId, historyDraftEntity.getTitle(), userId, operType);
            return;
        }
        //评论对象switch(sourceType) 获取sourceId=》releaseId==》discussionId其他注解的时候得到方法名为sourceId
        if(OperTypeEnum.DISCUSS.key()==operType){
            long sourceId = getParam4Common(args,filterName);
            // sourceType is read from the same first argument as sourceId, so both must be
            // properties of one object.
            String sourceType = ConvertUtil.obj2str(BeanUtil.get(Arrays.stream(args).findFirst().get(),"sourceType"));
            discussionId=getDiscussId(sourceId,sourceType);
        }
        // Every path reaching here logs under the resolved discussion id with that discussion's
        // title.
        DiscussionEntity discussion = discussionBaseService.get(discussionId);
        String  title = discussion.getTitle();
        addLog(discussionId,title,userId,operType);
    }

    /**
     * 按过滤字段名从第一个方法参数中取id，无参数时返回-1
     * @param args 方法参数列表
     * @return
     */
    private Long getParam4Common(Object[] args,String  filterName) {
        Optional<Object> obj= Arrays.stream(args).findFirst();
        if(!obj.isPresent()){
            return PARAM_ID;
        }
        // BeanUtil.get reads the named property and ConvertUtil.obj2long turns it into the long
        // id.
        return ConvertUtil.obj2long(BeanUtil.get(obj.get(), filterName)) ;
    }

    private Long getParam(Object[] args) {
        // Picks the first argument that is a Long, skipping other types, whereas getParam4Common
        // always reads the first argument.
        Optional<Object> obj= Arrays.stream(args).filter(x-> x instanceof Long).findFirst();
        if(!obj.isPresent()){
            return PARAM_ID;
        }
        return ConvertUtil.obj2long(obj.get()) ;
    }

    private Long getDiscussId(long sourceId,String sourceType) {
        // Stays 0 when sourceType matches none of the four comment source keys, including null,
        // since each key is the receiver of equals.
        long discussionId = 0;
        if(CommentSourceTypeEnum.GROUP_VIEWPOINT.key().equals(sourceType)) {
            // A group viewpoint reaches its discussion in two hops: viewpoint to release, release
            // to discussion.
            ViewpointEntity viewpointEntity = viewpointBaseService.get(sourceId);
            long releaseId = viewpointEntity.getReleaseId();
            ReleaseEntity releaseEntity = releaseBaseService.get(releaseId);
            if (Util.isEmpty(releaseEntity)) {
                ExceptionUtil.bEx("评论添加行为日志中，发布对象不能为空",releaseEntity);
            }
            discussionId = releaseEntity.getDiscussionId();
        }
        if(CommentSourceTypeEnum.TOPIC.key().equals(sourceType)) {
            // Topic, writing and group-conclusion sources each resolve in one lookup, since their
            // entities carry the discussion id directly.
            RepliesEntity repliesEntity = repliesBaseService.get(sourceId);
            discussionId = repliesEntity.getDiscussionId();
        }
        if(CommentSourceTypeEnum.WRITING.key().equals(sourceType)) {
            OpusEntity opusEntity = opusBaseService.get(sourceId);
            discussionId = opusEntity.getDiscussionId();
        }
        if(CommentSourceTypeEnum.GROUP_CONCLUSION.key().equals(sourceType)) {
            discussionId = conclusionBaseService.get(sourceId).getDiscussionId();
        }
        return discussionId;
    }

}
