/*
 * Builds a Word document listing a student's works from the opus statistics query, writes it to
 * the configured export directory and returns its path. exportWordOpus fetches the rows and checks
 * that data and template type exist. It then fills a FreeMarker model with a header chosen by
 * specialId and one entry per work, and renders the classpath template into a uniquely named .doc
 * file. The two header builders share the same per-work conversion: title, tag-stripped text,
 * Base64 images and a date formatted as yyyy/MM/dd.
 */
package com.weltato.discuss.word.service;

import com.weltato.discuss.entity.SemesterEntity;
import com.weltato.discuss.entity.SpecialEntity;
import com.weltato.discuss.form.OpusStatisticListForm;
import com.weltato.discuss.service.FileUrlRedisService;
import com.weltato.discuss.service.OpusStatisticService;
import com.weltato.discuss.service.SemesterBaseService;
import com.weltato.discuss.service.SpecialBaseService;
import com.weltato.discuss.word.ExportWordParam;
import com.weltato.discuss.word.dto.ExportWordImageDT;
import com.weltato.discuss.word.dto.ExportWordStudentOpusDT;
import com.weltato.discuss.word.util.ExportWordUtil;
import com.weltato.discuss.word.util.FileDownLoadUtil;
import com.weltato.discuss.word.util.WordWebConfig;
import com.weltato.fileserver.config.Config;
import com.weltato.user.entity.GradeEntity;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.GradeBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.HtmlUtil;
import com.we.core.common.util.MapUtil;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 *  导出专题作品的数据服务类
 */
@Service
public class ExportWordSpecialOpusService {

    @Autowired
    private GradeBaseService gradeBaseService;
    @Autowired
    private SemesterBaseService semesterBaseService;
    @Autowired
    private UserBaseService userBaseService;
    @Autowired
    private OpusStatisticService opusStatisticService;
    @Autowired
    private SpecialBaseService specialBaseService;
    @Autowired
    private Config config;
    @Autowired
    private IFetchUser fetchUser;
    @Autowired
    private WordWebConfig wordWebConfig;
    @Autowired
    private FileUrlRedisService fileUrlRedisService;

    /**
     * Date pattern for each work's creation time, e.g. 2021/03/05. It is a mutable public static,
     * so a change applies to every later export.
     */
    public static String  FORMATPATTERN = "yyyy/MM/dd";
    /**
     *
     * 根据作品的导出列表和模板类型导出作品数据
     * @param opusStatisticListForm
     * @param wordType  word的模板类型
     * @return
     */
    public String exportWordOpus(OpusStatisticListForm opusStatisticListForm, int wordType) {
        // 要导出的数据
        List<Map<String, Object>> opus = opusStatisticService.list(opusStatisticListForm ,null);
        // Fails with "no data to export" when the query returns nothing, before any lookup or file
        // work.
        ExceptionUtil.checkEmpty(opus,"暂无可导出的数据");
        // FileDownLoadUtil.templateName is asked twice: once to reject unknown word types, then
        // again for the value used.
        ExceptionUtil.checkEmpty(FileDownLoadUtil.templateName(wordType),"导出的word类型不存在!");
        String templateName = FileDownLoadUtil.templateName(wordType);
        // 每次导出单独的文件，同时导出时互不覆盖
        String fileName = templateName + "_" + UUID.randomUUID() + ExportWordParam.SUFFIX;
        Map<String, Object> result = MapUtil.map();
        // A positive specialId selects the special header (specialName, beginTime, endTime); zero
        // or negative selects the class and semester header.
        if (opusStatisticListForm.getSpecialId() > 0){
            setWordSpecialOpus(opus, result, opusStatisticListForm);
        }else{
            setWordOpusParam(opus, result,opusStatisticListForm);
        }
        try
        {
            Configuration configuration = new Configuration();
            configuration.setDefaultEncoding("utf-8");
            configuration.setClassForTemplateLoading(this.getClass(),"/com/weltato/discuss/word/ftl");
            Template t = configuration.getTemplate(templateName + ".ftl", "utf-8");

            // Unlike ExportWordOpusService, the result of mkdirs is not checked here; a directory
            // that cannot be created surfaces as an IOException when the stream opens, which is
            // then wrapped below.
            File outFile = new File(wordWebConfig.getWordFileServerUrl() + fileName);
            outFile.getParentFile().mkdirs();
            // The writer is closed, and its 10240-char buffer flushed, even if rendering throws.
            try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile),"utf-8"),10240)) {
                t.process(result, out);
            }
        } catch (IOException e) {
            throw ExceptionUtil.bEx("导出word失败", e);
        }
        catch (TemplateException e)
        {
            throw ExceptionUtil.bEx("导出word失败", e);
        }
        // The path is rebuilt from the same config value and file name used to write the file.
        return wordWebConfig.getWordFileServerUrl() + fileName;
    }

    /**
     *
     * 设置作品的参数和导出列表
     * @param opus 要导出的作品列表
     * @param result
     * @param opusStatisticListForm
     */
    private void setWordOpusParam(List<Map<String, Object>> opus, Map<String, Object> result,OpusStatisticListForm opusStatisticListForm) {
        // 参数中的班级
        GradeEntity grade = gradeBaseService.get(opusStatisticListForm.getClassId());
        // 参数中的学期
        SemesterEntity semester = semesterBaseService.get(opusStatisticListForm.getSemesterId());
        // 用户的实体
        UserEntity user = userBaseService.get(opusStatisticListForm.getUserId());
        // The header takes the user's name, not trueName, and reads grade, semester and user
        // without null checks, so all three ids must resolve.
        result.put("studentName",user.getName());
        result.put("className",grade.getClassName());
        result.put("semester",semester.getName());

        List<ExportWordStudentOpusDT> studentOpusDTs = CollectionUtil.list();
        for (Map<String, Object> map : opus){
            ExportWordStudentOpusDT studentOpusDT = new ExportWordStudentOpusDT();
            studentOpusDT.setTitle(ConvertUtil.obj2str(map.get("title")));
            String content = ConvertUtil.obj2str(map.get("content"));
            // Content is only tag-stripped. There is no \r paragraph marking or <w:br />
            // conversion here, so paragraph breaks are not turned into Word line breaks.
            String opusText = HtmlUtil.html2Text(content);
            //图片的数据渲染
            List<String> opusImg = ExportWordUtil.getImageSrc(fileUrlRedisService.getFileServerUrl(),content,wordWebConfig.getWordFileServerUrl());
            studentOpusDT.setImage(getImageCodeList(opusImg));
            studentOpusDT.setContent(opusText);
            String createTime = ConvertUtil.obj2str(map.get("historyCreateTime"));
            // historyCreateTime is read as a string and reformatted with FORMATPATTERN.
            studentOpusDT.setCreateTime(DateUtil.format(createTime,FORMATPATTERN));
            studentOpusDTs.add(studentOpusDT);
        }
        // list is always set here, because the opus rows were already checked to be non-empty.
        result.put("list",studentOpusDTs);
    }

    /**
     *  设置专题作品的参数和导出列表
     * @param opus  作品的列表
     * @param result 最终的result
     * @param opusStatisticListForm 作品导出的对象
     */
    private void setWordSpecialOpus(List<Map<String, Object>> opus, Map<String, Object> result, OpusStatisticListForm opusStatisticListForm) {
        // 用户的实体
        UserEntity user = userBaseService.get(opusStatisticListForm.getUserId());
        // 参数中的专题
        SpecialEntity special = specialBaseService.get(opusStatisticListForm.getSpecialId());

        // Only the user and the special are looked up; beginTime and endTime are copied straight
        // from the form as given.
        result.put("studentName",user.getName());
        result.put("specialName",special.getName());
        result.put("beginTime",opusStatisticListForm.getBeginTime());
        result.put("endTime",opusStatisticListForm.getEndTime());

        List<ExportWordStudentOpusDT> studentOpusDTs = CollectionUtil.list();
        // Per-work conversion is identical to setWordOpusParam; only the header keys differ.
        for (Map<String, Object> map : opus){
            ExportWordStudentOpusDT studentOpusDT = new ExportWordStudentOpusDT();
            studentOpusDT.setTitle(ConvertUtil.obj2str(map.get("title")));
            String content = ConvertUtil.obj2str(map.get("content"));
            String opusText = HtmlUtil.html2Text(content);
            //图片的数据渲染
            List<String> opusImg = ExportWordUtil.getImageSrc(fileUrlRedisService.getFileServerUrl(),content,wordWebConfig.getWordFileServerUrl());
            studentOpusDT.setImage(getImageCodeList(opusImg));
            studentOpusDT.setContent(opusText);
            String createTime = ConvertUtil.obj2str(map.get("historyCreateTime"));
            studentOpusDT.setCreateTime(DateUtil.format(createTime,FORMATPATTERN));
            studentOpusDTs.add(studentOpusDT);
        }
        result.put("list",studentOpusDTs);
    }


    /**
     * 设置内容中的图片的图片的名称集合以及图片的数据
     * @param opusImg 原始图片的名称集合
     * @return
     */
    private List<ExportWordImageDT> getImageCodeList(List<String> opusImg) {
        List<ExportWordImageDT> imageDTs = CollectionUtil.list();
        // An empty path list gives an empty result, and the path order is kept.
        for (String str : opusImg){

            ExportWordImageDT exportWordImageDT = new ExportWordImageDT();
            exportWordImageDT.setImgage(ExportWordUtil.getImageBase64Code(str));
            // A random UUID name keeps image names distinct within one document.
            exportWordImageDT.setImgName(UUID.randomUUID().toString());
            // The DTO returned by setImageSize is the one added to the list.
            exportWordImageDT = ExportWordUtil.setImageSize(str,exportWordImageDT);
            imageDTs.add(exportWordImageDT);
        }
        return imageDTs;
    }
}
