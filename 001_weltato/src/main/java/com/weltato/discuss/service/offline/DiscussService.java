/*
 * Gathers discussion data for offline use and prepares records created offline for storage. Most
 * query methods take a batch of ids, call a DAO or base service, and copy each row into a DTO
 * through toEntity; the per-item variants loop over their input and concatenate the results.
 * Offline records pass through setSourceId: ids below OFFLIN_ID are replaced from idGen, and the
 * resulting old-to-new id map, returned under "map" beside the rewritten "list", is passed to a
 * later setSourceId call so that child foreign keys follow their parents. setCommonListDTO and
 * setCommonObjectDTO nest child DTOs into parent DTOs by reflective field access, and
 * downloadResourcesFile collects file paths from a remote resource server.
 */
package com.weltato.discuss.service.offline;

import com.google.gson.Gson;
import com.weltato.discuss.abutment.util.HttpConnect;
import com.weltato.discuss.config.CloudAbutmentConfig;
import com.weltato.discuss.dao.CommentaryDao;
import com.weltato.discuss.dao.DictionaryDao;
import com.weltato.discuss.dao.DiscussionDao;
import com.weltato.discuss.dao.OpusStatisticDao;
import com.weltato.discuss.dao.ReleaseDao;
import com.weltato.discuss.dao.RepliesDao;
import com.weltato.discuss.dao.VoteDao;
import com.weltato.discuss.dto.TeacherPanelListDTO;
import com.weltato.discuss.dto.offline.AppraiseDTO;
import com.weltato.discuss.dto.offline.BrowseDTO;
import com.weltato.discuss.dto.offline.CommentDTO;
import com.weltato.discuss.dto.offline.ConclusionDTO;
import com.weltato.discuss.dto.offline.DictionaryDTO;
import com.weltato.discuss.dto.offline.DiscussDTO;
import com.weltato.discuss.dto.offline.FlowerDTO;
import com.weltato.discuss.dto.offline.GroupDTO;
import com.weltato.discuss.dto.offline.HistoryDraftDTO;
import com.weltato.discuss.dto.offline.LaunchVoteDTO;
import com.weltato.discuss.dto.offline.MarkPersonDTO;
import com.weltato.discuss.dto.offline.MarkingDTO;
import com.weltato.discuss.dto.offline.OpusDTO;
import com.weltato.discuss.dto.offline.PanelDTO;
import com.weltato.discuss.dto.offline.PanelMemberRelDTO;
import com.weltato.discuss.dto.offline.ReleaseDTO;
import com.weltato.discuss.dto.offline.RepliesDTO;
import com.weltato.discuss.dto.offline.ResourcesDTO;
import com.weltato.discuss.dto.offline.ResourcesFileDTO;
import com.weltato.discuss.dto.offline.SealDTO;
import com.weltato.discuss.dto.offline.ViewpointDTO;
import com.weltato.discuss.dto.offline.VoteOptionDTO;
import com.weltato.discuss.dto.offline.VoteResultDTO;
import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.service.AppraiseBaseService;
import com.weltato.discuss.service.BrowseBaseService;
import com.weltato.discuss.service.CommonGroupPanelService;
import com.weltato.discuss.service.ConclusionBaseService;
import com.weltato.discuss.service.FlowerBaseService;
import com.weltato.discuss.service.GroupBaseService;
import com.weltato.discuss.service.HistoryDraftBaseService;
import com.weltato.discuss.service.LaunchVoteService;
import com.weltato.discuss.service.MarkPersonBaseService;
import com.weltato.discuss.service.MarkingBaseService;
import com.weltato.discuss.service.PanelBaseService;
import com.weltato.discuss.service.PanelMemberRelBaseService;
import com.weltato.discuss.service.SealBaseService;
import com.weltato.discuss.service.TeacherSealService;
import com.weltato.discuss.service.ViewpointBaseService;
import com.weltato.discuss.service.dto.DiscussionDto;
import com.weltato.discuss.util.OffLineUtil;
import com.weltato.fileserver.util.MD5;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.util.BeanTransferUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.nutz.lang.Mirror;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 库外批量获取
 * @className: DiscussService
 *
 **/
@Service
public class DiscussService {
    @Autowired
    private DiscussionDao discussionDao;

    @Autowired
    private ReleaseDao releaseDao;

    @Autowired
    private CommentaryDao commentaryDao;

    @Autowired
    private RepliesDao repliesDao;

    @Autowired
    private VoteDao voteDao;

    @Autowired
    private DictionaryDao dictionaryDao;

    @Autowired
    private FlowerBaseService flowerBaseService;

    @Autowired
    private SealBaseService sealBaseService;

    @Autowired
    private TeacherSealService teacherSealService;

    @Autowired
    private AppraiseBaseService appraiseBaseService;

    @Autowired
    private LaunchVoteService launchVoteService;

    @Autowired
    private HistoryDraftBaseService historyDraftBaseService;

    /**
     * Source of new ids for offline records whose id falls below OFFLIN_ID; it is read only in
     * isReplaceEntityId.
     */
    @Autowired
    private IIdGen idGen;

    /**
     * Supplies resourcesFileServerUrl, the endpoint that downloadResourcesFile sends its GET
     * request to.
     */
    @Autowired
    private CloudAbutmentConfig cloudAbutmentConfig;

    /**
     * Typed as OpusStatisticDao, but used here for both the opus list and the opus id list keyed
     * by release id.
     */
    @Autowired
    private OpusStatisticDao opusDao;

    @Autowired
    private MarkingBaseService markingBaseService;

    @Autowired
    private MarkPersonBaseService markPersonBaseService;

    @Autowired
    private GroupBaseService groupBaseService;

    @Autowired
    private PanelBaseService panelBaseService;

    @Autowired
    private PanelMemberRelBaseService panelMemberRelBaseService;

    @Autowired
    private CommonGroupPanelService commonGroupPanelService;

    @Autowired
    private ConclusionBaseService conclusionBaseService;

    @Autowired
    private ViewpointBaseService viewpointBaseService;

    @Autowired
    private BrowseBaseService browseBaseService;

    /**
     * 离线ID
     */
    private static int OFFLIN_ID = 0;
    /**
     * 查询资源文件
     * @param content
     * @param list
     * @return
     */
    public Map<String,Object> downloadResourcesFile(String content,List<String> list){
        // OffLineUtil derives the query string from the content. An empty result means there are
        // no resource files to ask for, so an empty map is returned and the caller's list is left
        // untouched.
        String param = OffLineUtil.getResourcesFilePath(content);
        if(Util.isEmpty(param)){
            return MapUtil.map();
        }
        // The current time in milliseconds is sent as nowdate along with mdStr, a hash that
        // MD5.getResourcesMd5 computes from that same time followed by a fixed salt string; the
        // content-derived parameters are appended after these two.
        Long newdate = new Date().getTime();
        param = "nowdate=" + newdate + "&mdStr=" + MD5.getResourcesMd5(newdate + "<RESOURCES_MD5_SALT>", 1, 1) + "&" + param;
        // The response body is parsed with Gson into a ResourcesDTO, whose data list holds one
        // entry per file.
        String resourcesJson = HttpConnect.httpGetRequest(cloudAbutmentConfig.resourcesFileServerUrl,param);
        Gson gson = new Gson();
        ResourcesDTO resourcesDTO = gson.fromJson(resourcesJson,ResourcesDTO.class);
        System.out.println("resourcesDTO============" +resourcesDTO);
        List<ResourcesFileDTO> listResourcesFileDTO = resourcesDTO.getData();
        // i only numbers the entries in the console output.
        int i =0;
        // Each entry can add up to three paths to the caller's list, in this order: image path,
        // file path, converted path. The file path is skipped when isdwj equals the string "1".
        // Example: an entry with imgPath and path set, isdwj "0" and no convertPath adds two
        // strings.
        for(ResourcesFileDTO entity : listResourcesFileDTO){
            if(!Util.isEmpty(entity.getImgPath())){
                System.out.println("entity.getImgPath======="+i +"====="+entity.getImgPath());
                list.add(entity.getImgPath());
            }
            if(!Util.isEmpty(entity.getPath()) && !"1".equals(entity.getIsdwj())){
                System.out.println("entity.getPath====="+i+"======="+entity.getPath());
                list.add(entity.getPath());
            }
            if(!Util.isEmpty(entity.getConvertPath())){
                System.out.println("entity.getConvertPath====="+i+"======="+entity.getConvertPath());
                list.add(entity.getConvertPath());
            }
            i++;
        }
        // The caller's list is changed in place and is also returned under "list", next to the
        // parsed entries under "resources".
        Map<String,Object> mapResult = MapUtil.map();
        mapResult.put("resources",listResourcesFileDTO);
        mapResult.put("list",list);
        return mapResult;
    }
    /**
     * 组装设置id
     * @param list
     * @param foreignKeyName
     * @param sourceMapId
     * @param clazz
     * @return
     */
    public Map<String,Object> setSourceId(List<?> list,String foreignKeyName,Map<String,Object> sourceMapId, Class<?> clazz){
        // Elements are first copied into new instances of clazz, so the id rewriting below acts on
        // these copies and not on the caller's objects.
        list = toEntity(list,clazz);
        // An empty input yields a map with no "list" or "map" entry.
        if(Util.isEmpty(list)){
            return MapUtil.map();
        }
        Map<Long,Long> map = MapUtil.map();
        // sourceMapId is expected to be the result of an earlier setSourceId or buildMap call. Its
        // "map" entry holds the parent records' offline-to-stored id pairs, which are used to
        // rewrite foreignKeyName on each element.
        if(!Util.isEmpty(sourceMapId)){
            map = (Map<Long,Long>)sourceMapId.get("map");
        }
        return buildEntity(list,foreignKeyName,map);
    }
    /**
     * 组装设置id
     * @param list
     * @param clazz
     * @return
     */
    public Map<String,Object> setSourceId(List<?> list,Class<?> clazz){
        // For records with no parent link. Ids are still replaced, but no foreign key is
        // rewritten, because both foreignKeyName and sourceMapId are null.
        return setSourceId(list,null,null,clazz);
    }
    /**
     * 合并map
     * @param map
     * @param sourceMap
     * @return
     */
    public Map<String ,Object> buildMap(Map<String ,Object> map,Map<String ,Object> sourceMap){
        // Concatenates the "list" entries and merges the "map" entries of two setSourceId results,
        // so children of several parent batches can be resolved with one id map. When both maps
        // hold the same offline id, the entry from sourceMap overwrites the one from map.
        Map<String ,Object> resultMap = MapUtil.map();
        List<Object> resultList = CollectionUtil.list();
        Map<Long ,Long> idMap = MapUtil.map();
        if(!Util.isEmpty(map)){
            resultList.addAll((List<?>)map.get("list"));
            idMap.putAll((Map<Long,Long>)map.get("map"));
        }
        if(!Util.isEmpty(sourceMap)){
            resultList.addAll((List<?>)sourceMap.get("list"));
            idMap.putAll((Map<Long,Long>)sourceMap.get("map"));
        }
        resultMap.put("list",resultList);
        resultMap.put("map",idMap);
        return resultMap;
    }

    /**
     * 替换对象id
     * @param list
     * @param foreignKeyName
     * @param sourceMapId
     * @return
     */
    private Map<String,Object> buildEntity(List<?> list,String foreignKeyName,Map<Long,Long> sourceMapId){
        // Each element first has its own id replaced and recorded, then its foreign key rewritten
        // from the parent map; both steps use the same Mirror over the element.
        Map<Long,Long> mapOfflinId = MapUtil.map();
        for(int i = 0; i< list.size(); i++){
            Object dto = list.get(i);
            Mirror<?> targetMirror=Mirror.me(dto);
            isReplaceEntityId(mapOfflinId,dto,targetMirror);
            buildEntityForeignKey(foreignKeyName,dto,sourceMapId,targetMirror);
        }
        Map<String,Object> resultMap = MapUtil.map();
        resultMap.put("list",list);
        resultMap.put("map",mapOfflinId);
        return resultMap;
    }
    /**
     * 看是否替换实体外键
     * @param foreignKeyName
     * @param dto
     * @param sourceMapId
     * @param targetMirror
     */
    public void buildEntityForeignKey(String foreignKeyName,Object dto,Map<Long,Long> sourceMapId,Mirror<?> targetMirror){
        // Nothing is rewritten when there is no parent id map or no field name.
        if(Util.isEmpty(sourceMapId)){
            return;
        }
        if(Util.isEmpty(foreignKeyName)){
            return;
        }
        //获取外键离线Id
        long offlinForeignKey = ConvertUtil.obj2long(getClassFieldValue(foreignKeyName,dto));
        if(Util.isEmpty(offlinForeignKey)){
            return;
        }
        // Only keys found in the parent map are changed, so a foreign key pointing at a record
        // outside that map keeps its value. Example: with parent map {-3: 1001}, an element whose
        // foreign key is -3 is set to 1001.
        Long foreignKey = sourceMapId.get(offlinForeignKey);
        if(Util.isEmpty(foreignKey)){
            return;
        }
        targetMirror.setValue(dto,foreignKeyName,foreignKey);
    }
    /**
     * 是否替换实体Id
     * @param mapOfflinId
     * @param dto
     * @param targetMirror
     */
    public void isReplaceEntityId(Map<Long,Long> mapOfflinId,Object dto,Mirror<?> targetMirror){
        //获取离线Id
        Long offlinId = ConvertUtil.obj2long(getClassFieldValue("id",dto));
        // A record whose id Util.isEmpty reports as empty is left out of the id map.
        if(Util.isEmpty(offlinId)){
            return;
        }
        long newId;
        // Ids below OFFLIN_ID, a static threshold of 0, mark records created offline; these get a
        // fresh id from idGen, written into their id field. Other ids are kept. Both cases are
        // recorded, so the map also resolves children of records that already had a stored id.
        // Example: id -5 becomes a generated 1001 and the map gets -5→1001; id 42 stays and the
        // map gets 42→42.
        if(offlinId < OFFLIN_ID){
            newId = idGen.getId();
            targetMirror.setValue(dto,"id",newId);
        }else{
            newId = offlinId;
        }
        mapOfflinId.put(offlinId,newId);

    }

    /**
     * 判断是否可以修改
     * @param list
     * @param clazz
     * @return
     */
    public List<?> isJudgeEdit(List<?> list,Class<?> clazz){
        //返回集合
        List listResult = CollectionUtil.list();
        // Keeps only the elements whose isEdit field is true, each copied into a new clazz
        // instance; elements with isEdit false are dropped.
        if(Util.isEmpty(list)){
            return listResult;
        }
        for(int i = 0; i< list.size(); i++){
            Object dto = list.get(i);
            Object value = getClassFieldValue("isEdit",dto);
            // The value is cast to Boolean, so every element must carry a field named exactly
            // isEdit that holds a Boolean.
            if((Boolean)value){
                Object obj = toEntity(dto,clazz);
                listResult.add(obj);
            }
        }
        return listResult;
    }
    /**
     * 组装评论回帖对象
     * @param listParent
     * @param mapRelease
     * @param fieldName
     * @param listName
     * @return
     */
    public List assembleCommentEntityDTO(List listParent, Map mapRelease,String fieldName, String listName){
        //返回集合
        if(Util.isEmpty(listParent)){
            return CollectionUtil.list();
        }

        // With nothing to attach, the parents are returned as they are. Otherwise each parent is
        // changed in place and the same list is returned.
        if(Util.isEmpty(mapRelease)){
            return listParent;
        }
        for(int i = 0; i< listParent.size(); i++){
            Object dto = listParent.get(i);
            // The parent's fieldName value is the lookup key, so it must equal the key the child
            // map was built with in type as well as value; a Long key does not match an Integer.
            Object list = mapRelease.get(getClassFieldValue(fieldName,dto));

            Mirror<?> targetMirror=Mirror.me(dto);
            // Parents with no children keep whatever their listName field held before.
            if(!Util.isEmpty(list)){
                targetMirror.setValue(dto,listName,list);
            }
        }
        return listParent;
    }
    /**
     * 组装Map对象
     * @param list
     * @return
     */
    public Map<Integer, List<Long>> assembleListTransformationMap(List<Map<String,Object>> list){
        // Groups row ids by their "type" value. Example: rows {type 1, id 5}, {type 1, id 6} and
        // {type 2, id 7} give {1: [5, 6], 2: [7]}. Rows that are empty maps are skipped.
        Map<Integer, List<Long>>  mapResult = MapUtil.map();
        if(Util.isEmpty(list)){
            return mapResult;
        }
        List<Long> listDiscussId  = null;
        for(int i = 0; i< list.size(); i++){
            Map<String,Object> map = list.get(i);
            if(Util.isEmpty(map)){
                continue;
            }
            int type = ConvertUtil.obj2int(map.get("type"));
            // A type's list is created the first time that type is seen and appended to
            // afterwards, which keeps the row order within each type.
            listDiscussId = mapResult.get(type);
            if(Util.isEmpty(listDiscussId)){
                listDiscussId = CollectionUtil.list();
                listDiscussId.add(ConvertUtil.obj2long(map.get("id")));
                mapResult.put(type,listDiscussId);
            }
            else{
                listDiscussId.add(ConvertUtil.obj2long(map.get("id")));
            }
        }
        return mapResult;
    }
    /**
     * 组装Map对象,
     * @param list
     * @param name
     * @return
     */
    public Map<Object, List> assembleListTransformationMap(List list,String name){
        // Groups DTOs by the value of the named field, keeping input order within each key.
        // Elements whose field is empty are skipped rather than grouped under a null key.
        Map<Object, List>  map = MapUtil.map();
        if(Util.isEmpty(list)){
            return map;
        }
        for(int i = 0; i< list.size(); i++){
            Object dto = list.get(i);
            Object value = getClassFieldValue(name,dto);
            if(Util.isEmpty(value)){
                continue;
            }
            setListDTO(map,dto,value);
        }
        return map;
    }
    /**
     * 组装Map对象,
     * @param list
     * @param name
     * @return
     */
    public Map<Object, Object> assembleObjectTransformationMap(List list,String name){
        // Unlike the list version, each key holds one DTO: a later element with the same field
        // value replaces the earlier one.
        Map<Object, Object>  map = MapUtil.map();
        if(Util.isEmpty(list)){
            return map;
        }
        for(int i = 0; i< list.size(); i++){
            Object dto = list.get(i);
            Object value = getClassFieldValue(name,dto);
            if(Util.isEmpty(value)){
                continue;
            }
            map.put(value,dto);
        }
        return map;
    }
    /**
     * 转Objects对象
     * @param list
     * @param clazz
     * @return
     */
    public List toEntity(List list,Class<?> clazz){
        //返回集合
        List listResult = CollectionUtil.list();
        // An empty input returns a new empty list. Otherwise the result has one new clazz instance
        // per element, in the same order.
        if(Util.isEmpty(list)){
            return listResult;
        }
        for(int i = 0; i< list.size(); i++){
            Object obj = toEntity(list.get(i),clazz);
            listResult.add(obj);
        }
        return listResult;
    }
    /**
     * clazz needs an accessible no-argument constructor. Any creation failure is rethrown through
     * ExceptionUtil.pEx with the message 创建对象失败, and BeanUtil.copyProperties then fills the new
     * object from obj.
     */
    private Object toEntity(Object obj,Class<?> clazz){
        Object dto ;
        try {
            dto = clazz.newInstance();
        }catch (Exception e){
            throw ExceptionUtil.pEx("创建对象失败",e);
        }
        BeanUtil.copyProperties(obj,dto);
        return dto;
    }

    /**
     * 给集合赋值
     * @param map
     * @param dto
     * @param value
     */
    private void setListDTO(Map<Object, List> map,Object dto,Object value){
        // The same append-or-create step as the typed grouping, keyed here by any field value.
        List listDTO = map.get(value);
        if(Util.isEmpty(listDTO)){
            listDTO = CollectionUtil.list();
            listDTO.add(dto);
            map.put(value,listDTO);
        }
        else{
            listDTO.add(dto);
        }
    }

    /**
     * 获取实体类字段值
     * @param name
     * @param dto
     */
    private Object getClassFieldValue(String name,Object dto){
        // Scans the Mirror's fields by exact name and returns null when none matches. The loop
        // does not stop at a match, so if several fields share the name, the last one read decides
        // the value.
        Object value = null;
        Mirror<?> targetMirror=Mirror.me(dto);
        Field[] targetFds = targetMirror.getFields();
        for(Field sourceFd : targetFds){
            if(name.equals(sourceFd.getName())){
                value = targetMirror.getValue(dto,sourceFd);
            }
        }
        return value;
    }
    /**
     * 组装返回对象
     * @param listSon
     * @param listParent
     * @param keyName
     * @param name
     * @return
     */
    public List setCommonListDTO(List listSon,List listParent,String keyName,String name){
        // Nests children into parents in two steps. Children are grouped by their keyName field,
        // then each parent's id selects its group, which is written to the parent's name field.
        // Example: children with keyName values 7, 7 and 9 under parents with id 7 and 9 give
        // parent 7 two children and parent 9 one.
        if(Util.isEmpty(listSon)){
            return listParent;
        }
        Map<Object, List> mapReplies = assembleListTransformationMap(listSon,keyName);
        return assembleCommentEntityDTO(listParent,mapReplies,"id",name);
    }
    /**
     * 组装返回对象
     * @param listSon
     * @param listParent
     * @param keyName
     * @param name
     * @return
     */
    public List setCommonObjectDTO(List listSon,List listParent,String keyName,String name){
        if(Util.isEmpty(listSon)){
            return listParent;
        }
        // Works like setCommonListDTO but sets a single child per parent; when several children
        // share a key, the last one wins.
        Map<Object, Object> mapReplies = assembleObjectTransformationMap(listSon,keyName);
        return assembleCommentEntityDTO(listParent,mapReplies,"id",name);
    }
    /**
     * 查询讨论数据
     * @param discussIds 讨论Id
     * @return
     */
    public  List<DiscussDTO> list4Discuss(List<Long> discussIds){
        // ExceptionUtil.checkEmpty guards this and the other batch queries against an empty id
        // list, raising with the given message. The DAO rows are then copied into DiscussDTO
        // instances.
        ExceptionUtil.checkEmpty(discussIds,"讨论Id不能为空");
        return toEntity(discussionDao.list4Discuss(discussIds),DiscussDTO.class);
    }

    /**
     * 查询与讨论类型Id集合
     * @param discussIds
     * @return
     */
    public  List<Map<String,Object>> list4DiscussType(List<Long> discussIds){
        ExceptionUtil.checkEmpty(discussIds,"讨论Id不能为空");
        // Returns the DAO rows as maps, without any DTO copy.
        return discussionDao.list4DiscussType(discussIds);
    }

    /**
     * 查询发布
     * @param discussIds 讨论Id
     * @return
     */
    public List<ReleaseDTO> list4Release(List<Long> discussIds){
        ExceptionUtil.checkEmpty(discussIds,"讨论Id不能为空");
        return toEntity(releaseDao.list4Release(discussIds),ReleaseDTO.class);
    }

    /**
     * 查询发布ID
     * @param discussIds 讨论Id
     * @return
     */
    public List<Long> list4ReleaseId(List<Long> discussIds){
        ExceptionUtil.checkEmpty(discussIds,"讨论Id不能为空");
        // Returns bare ids, with no DTO conversion, as list4RepliesId, list4CommentId and
        // list4OpusId also do.
        return releaseDao.list4ReleaseId( discussIds);
    }

    /**
     * 查询回帖
     * @param releaseId 发布Id
     * @return
     */
    public List<Long> list4RepliesId(List<Long> releaseId){
        ExceptionUtil.checkEmpty(releaseId,"发布Id不能为空");
        return repliesDao.list4RepliesId(releaseId);
    }
    /**
     * 查询回帖
     * @param releaseId 发布Id
     * @return
     */
    public List<RepliesDTO> list4Replies(List<Long> releaseId){
        ExceptionUtil.checkEmpty(releaseId,"回帖发布Id不能为空");
        return toEntity(repliesDao.list4Replies(releaseId),RepliesDTO.class);
    }
    /**
     * 查询评论Id
     * @param sourceIds 评论来源Id
     * @return
     */
    public List<Long> list4CommentId(List<Long> sourceIds){
        ExceptionUtil.checkEmpty(sourceIds,"评论来源Id不能为空");
        return commentaryDao.list4CommentId(sourceIds);
    }

    /**
     * 查询评论
     * @param sourceIds 评论来源Id
     * @return
     */
    public List<CommentDTO> list4Comment(List<Long> sourceIds){
        ExceptionUtil.checkEmpty(sourceIds,"评论来源Id不能为空");
        return toEntity(commentaryDao.list4Comment(sourceIds),CommentDTO.class);
    }
    /**
     * 查询鲜花
     * @param sourceIds 鲜花来源Id
     * @return
     */
    public List<FlowerDTO> list4Flower(List<Long> sourceIds){
        ExceptionUtil.checkEmpty(sourceIds,"鲜花来源Id不能为空");
        return toEntity(flowerBaseService.list4Flower(sourceIds),FlowerDTO.class);
    }

    /**
     * 查询点评
     * @param sourceIds 点评来源Id
     * @return
     */
    public List<AppraiseDTO> list4Appraise(List<Long> sourceIds){
        ExceptionUtil.checkEmpty(sourceIds,"点评来源Id不能为空");
        return toEntity(appraiseBaseService.list4Appraise(sourceIds),AppraiseDTO.class);
    }

    /**
     * 查询老师观点
     * @param discussIds 讨论Id
     * @return
     */
    public List<SealDTO> list4Seal(List<Long> discussIds){
        ExceptionUtil.checkEmpty(discussIds,"讨论Id不能为空");
        // Teacher viewpoints come from TeacherSealService.list, keyed by discussion id.
        return toEntity(teacherSealService.list(discussIds),SealDTO.class);
    }

    /**
     * 查询发起投票
     * @param listReleaseId 发布Id
     * @return
     */
    public List<LaunchVoteDTO> list4LaunchVote(List<Long> listReleaseId){
        // Runs one launch-vote query per release id and concatenates the rows in input order. Each
        // map is then converted to a LaunchVoteDTO with ConvertUtil.map2Object rather than
        // toEntity.
        ExceptionUtil.checkEmpty(listReleaseId,"讨论Id不能为空");
        List<Map<String,Object>> listLaunchVote = CollectionUtil.list();
        for(long releaseId : listReleaseId){
            listLaunchVote.addAll(launchVoteService.listLaunchVote(releaseId));
        }
        List<LaunchVoteDTO> listResult = CollectionUtil.list();
        for(Map<String,Object> map : listLaunchVote){
            listResult.add(ConvertUtil.map2Object(map,LaunchVoteDTO.class));
        }
        return listResult;
    }

    /**
     * 查询投票选项
     * @param discussionIdList
     * @return
     */
    public List<VoteOptionDTO> list4vote(List<Long> discussionIdList){
        ExceptionUtil.checkEmpty(discussionIdList,"讨论Id不能为空");
        // Vote options are keyed by discussion id, while list4voteResult below is keyed by release
        // id.
        return toEntity(voteDao.listVoteBydiscussionIdList( discussionIdList),VoteOptionDTO.class);
    }

    /**
     * 查询投票结果
     * @param releaseIdList 发布Id
     * @return
     */
    public List<VoteResultDTO> list4voteResult(List<Long> releaseIdList){
        ExceptionUtil.checkEmpty(releaseIdList,"发布Id不能为空");
        return toEntity(voteDao.listVoteResultByReleaseIdList(releaseIdList),VoteResultDTO.class);
    }

    /**
     * 查询作品
     * @param releaseIdList 发布Id
     * @return
     */
    public List<OpusDTO> list4opus(List<Long> releaseIdList){
       ExceptionUtil.checkEmpty(releaseIdList,"发布Id不能为空");
       return toEntity(opusDao.listOpusByReleaseIds(releaseIdList),OpusDTO.class);
    }

    /**
     * 查询作品历史记录
     * @param opusIdList
     * @return
     */
    public List<HistoryDraftDTO> list4historyDraft(List<Long> opusIdList){
        ExceptionUtil.checkEmpty(opusIdList,"作品Id不能为空");
        return toEntity(historyDraftBaseService.listHistoryDraftByOpusIds(opusIdList),HistoryDraftDTO.class);
    }
    /**
     * 查询作品Id
     * @param releaseIdList 发布Id
     * @return
     */
    public List<Long> list4OpusId(List<Long> releaseIdList){
        ExceptionUtil.checkEmpty(releaseIdList,"发布来源Id不能为空");
        return opusDao.list4OpusId(releaseIdList);
    }

    /**
     * 查询作品教师评价
     * @param opusIdList
     * @return
     */
    public List<MarkingDTO> list4Marking(List<Long> opusIdList){
        ExceptionUtil.checkEmpty(opusIdList,"作品Id不能为空");
        // Teacher markings are keyed by opus id, whereas list4MarkPerson takes release ids.
        return toEntity(markingBaseService.list4Marking(opusIdList), MarkingDTO.class);
    }
    /**
     * 查询作品学生评价
     * @param releaseIds
     * @return
     */
    public List<MarkPersonDTO> list4MarkPerson(List<Long> releaseIds){
        ExceptionUtil.checkEmpty(releaseIds,"作品发布Id不能为空");
        return toEntity(markPersonBaseService.list4MarkPerson(releaseIds), MarkPersonDTO.class);
    }

    /**
     * 查询小组
     * @param userId
     * @param classIdList
     * @return
     */
    public List<GroupDTO> list4Group(long userId,List<Long> classIdList){
        ExceptionUtil.checkEmpty(classIdList,"班级Id不能为空");
        // userId is passed through to the group query together with the class ids.
        return toEntity(groupBaseService.listGroupByClassIds(userId,classIdList),GroupDTO.class);
    }

    /**
     * 查询老师组评面板
     * @param groups
     * @return
     */
    public List<TeacherPanelListDTO> list4TeacherPanel(List<GroupDTO> groups){
        // Unlike the batch queries, this method and the panel, member, conclusion and viewpoint
        // methods below have no empty check. They issue one query per element, and an empty input
        // returns an empty list.
        List<TeacherPanelListDTO> panels = new ArrayList<>();
        for (GroupDTO group : groups){
             // TeacherPanelListDTO results are added as returned, without a toEntity copy.
             panels.addAll(commonGroupPanelService.list(group.getId()));
        }
        return panels;
    }

    /**
     * 查询组评面板
     * @param groups
     * @return
     */
    public List<PanelDTO> list4Panel(List<GroupDTO> groups){
        List<PanelDTO> panels = new ArrayList<>();
        for (GroupDTO group : groups){
            panels.addAll(toEntity(panelBaseService.list(group.getId()),PanelDTO.class));
        }
        return panels;
    }

    /**
     * 查询组评面板组员关系表
     * @param panels
     * @return
     */
    public List<PanelMemberRelDTO> list4PanelMemberRel(List<PanelDTO> panels){
        List<PanelMemberRelDTO> panelMemberRel = new ArrayList<>();
        for (PanelDTO panel : panels){
            // Members are queried one panel id at a time and copied into PanelMemberRelDTO
            // instances.
            panelMemberRel.addAll(toEntity(panelMemberRelBaseService.list(panel.getId()),PanelMemberRelDTO.class));
        }
        return panelMemberRel;
    }

    /**
     * 查询结论
     * @param discussionIds
     * @return
     */
    public List<ConclusionDTO> list4Conclusion(List<Long> discussionIds){
        List<ConclusionDTO> conclusions = new ArrayList<>();
        for (long discussionId : discussionIds){
            conclusions.addAll(toEntity(conclusionBaseService.list4Conclusion(discussionId),ConclusionDTO.class));
        }
        return conclusions;
    }

    /**
     *  查询观点
     * @param listReleaseId
     * @return
     */
    public List<ViewpointDTO> list4Viewpoint(List<Long> listReleaseId){
        List<ViewpointDTO> viewpoints = new ArrayList<>();
        for(long releaseId : listReleaseId){
            viewpoints.addAll(toEntity(viewpointBaseService.list4Viewpoint(releaseId),ViewpointDTO.class));
        }
        return viewpoints;
    }
    /**
     * 查询评论
     * @param sourceId 来源Id
     * @param sourceType 来源类型
     * @return
     */
    public  List<CommentDTO> list4Comment(int sourceType,List<Long> sourceId){
        // Filters comments by source type as well as by source ids; unlike list4Comment(List),
        // this overload has no empty check.
        return toEntity(commentaryDao.list4CommentByType(sourceType,sourceId),CommentDTO.class);
    }

    /**
     * 查询字典
     * @return
     */
    public List<DictionaryDTO> list4Dictionary(){
        // Reads the whole dictionary through listAll; this query takes no filter.
        return toEntity(dictionaryDao.listAll(),DictionaryDTO.class);
    }

    /**
     * 阅读
     * @param listOpusIds
     * @return
     */
    public List<BrowseDTO> list4Browse(List<Long> listOpusIds){
        // Passes the opus ids straight to the browse query, with no empty check.
        return toEntity(browseBaseService.list4Browse(listOpusIds),BrowseDTO.class);
    }
    /**
     * 查询未发布总数
     * @param discussIds
     * @return
     */

    public  int isNotReleaseBydiscussIdList (List<Long> discussIds){
        return discussionDao.isNotReleaseBydiscussIdList(discussIds);
    }

    /**
     * 讨论活动ID是否发布
     * @param discussIds
     * @return
     */
    public  List<Long> isRelease (List<Long> discussIds){
        return discussionDao.isRelease(discussIds);
    }

    /**
     * 查询讨论
     * @param id
     * @return
     */
    public DiscussionDto findDiscuss(Long id){
        // The entity is converted with BeanTransferUtil.toObject rather than toEntity.
        DiscussionEntity discuss = discussionDao.findDiscuss(id);
        return BeanTransferUtil.toObject(discuss, DiscussionDto.class);
    }
}
