/*
 * Builds a Word document for one release's discussion theme and its student replies, writes it to
 * the configured export directory and returns the file's path. createWord resolves the release,
 * then its discussion, and picks the opus or replies template. It then fills a FreeMarker model
 * with the theme header (setWordThemeParam) and one entry per reply with its comments
 * (setThemeReply, setComment), and renders the classpath template into a uniquely named .doc file.
 * Reply, comment and intro HTML all go through the same cleanup: paragraph ends become \r markers,
 * tags and entities are stripped, embedded images become Base64 entries, and the markers become
 * Word line breaks.
 */
package com.weltato.discuss.word.service;

import com.weltato.discuss.dao.DiscussionDao;
import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.service.FileUrlRedisService;
import com.weltato.discuss.service.ReleaseBaseService;
import com.weltato.discuss.word.ExportWordParam;
import com.weltato.discuss.word.dao.ExportWordDao;
import com.weltato.discuss.word.dto.ExportWordCommentDT;
import com.weltato.discuss.word.dto.ExportWordImageDT;
import com.weltato.discuss.word.dto.ExportWordThemeDT;
import com.weltato.discuss.word.enums.ExportWordTemplateTypeEnum;
import com.weltato.discuss.word.form.ExportListForm;
import com.weltato.discuss.word.util.ExportWordUtil;
import com.weltato.discuss.word.util.WordWebConfig;
import com.weltato.fileserver.config.Config;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.HtmlUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;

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
 * 导出word
 * 主题回复存在寫作主题的導出服務類
 */
@Service
public class ExportWordOpusService{
    @Autowired
    private ExportWordDao exportWordDao;
    @Autowired
    private DiscussionDao discussionDao;
    @Autowired
    private UserBaseService userBaseService;
    @Autowired
    private Config config;
    @Autowired
    private IFetchUser fetchUser;
    @Autowired
    private WordWebConfig wordWebConfig;
    @Autowired
    private ReleaseBaseService releaseBaseService;
    @Autowired
    private FileUrlRedisService fileUrlRedisService;

    /**
     * 文件的服务器的文件的地址
     * @return
     */
    public String createWord(ExportListForm exportListForm) {
        // 写作主题的发布实体
        ReleaseEntity releaseEntity = releaseBaseService.get(exportListForm.getReleaseId());
        // The release must exist before its discussion id can be read; a missing discussion is
        // checked the same way on the next lines.
        ExceptionUtil.checkEmpty(releaseEntity,"发布实体不存在!");
        DiscussionEntity discussion = discussionDao.get(releaseEntity.getDiscussionId());
        ExceptionUtil.checkEmpty(discussion,"导出的主题不存在!");
        String templateName;
        // Only the OPUS key selects the opus template; every other wordType, including unknown
        // values, falls back to REPLIES. setThemeReply branches on the same test, so the template
        // and the DAO query always match.
        if (exportListForm.getWordType() == ExportWordTemplateTypeEnum.OPUS.intKey()){
           templateName = ExportWordTemplateTypeEnum.OPUS.value();
        }else{
            templateName = ExportWordTemplateTypeEnum.REPLIES.value();
        }
        // 文件服务器的地址
        String filePath = wordWebConfig.getWordFileServerUrl();
        // 每次导出单独的文件，同时导出时互不覆盖
        String fileName = templateName + "_" + UUID.randomUUID() + ExportWordParam.SUFFIX;
        // FreeMarker data model: themeTitle, introText and introImage are always set here, while
        // list is added only when replies exist.
        Map<String, Object> result = MapUtil.map();
        //私有方法
        //设置主题的信息
        setWordThemeParam(discussion, result);
        setThemeReply(exportListForm, result);
        try
        {

            // A new Configuration is built on every call. Templates are loaded from the classpath
            // folder, and the file name is the template name plus .ftl.
            Configuration configuration = new Configuration();
            configuration.setDefaultEncoding("utf-8");
            configuration.setClassForTemplateLoading(this.getClass(),"/com/weltato/discuss/word/ftl");
            Template t = configuration.getTemplate(templateName + ".ftl", "utf-8");
            // The configured directory string is concatenated directly with the name, so it must
            // end with a path separator for the file to land inside it.
            File outFile = new File(filePath + fileName);
            //文件的路径是否存在，如果不存在就新建一下。
            if(!outFile.getParentFile().exists()){
                System.out.println("目标文件所在目录不存在，准备创建它！");
                // mkdirs returns false when it cannot create the directory; only then is the
                // failure reported through ExceptionUtil's empty check on null.
                if(!outFile.getParentFile().mkdirs()){
                    ExceptionUtil.checkEmptyBEx(null,"创建目标文件所在目录失败!");
                }
            }
            // try-with-resources closes the 10240-char buffered writer, flushing it, even when
            // rendering throws. Output is UTF-8, matching the template encoding.
            try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile),"utf-8"),10240)) {
                t.process(result, out);
            }
        } catch (IOException e) {
            // Both I/O and template errors are rethrown as the same business exception, with the
            // cause kept.
            throw ExceptionUtil.bEx("导出word失败", e);
        }
        catch (TemplateException e)
        {
            throw ExceptionUtil.bEx("导出word失败", e);
        }
        // This is the same string used to create the file; ExportWordService hands it to the
        // download.
        return filePath + fileName;
    }

    /**
     * 设置主题回复
     * @param exportListForm
     * @param result
     */
    private void setThemeReply(ExportListForm exportListForm, Map<String, Object> result) {
        List<Map<String, Object>> themeReply = CollectionUtil.list();

        // Opus rows and reply rows are both read through the keys studentId, historyTitle,
        // historyContent and discussionId used below.
        if (exportListForm.getWordType() == ExportWordTemplateTypeEnum.OPUS.intKey()){
            // 学生作品回复的原始数据
            themeReply = exportWordDao.list4Opus(exportListForm);
        }else{
            // 回复主题回复的原始数据
            themeReply = exportWordDao.list4Replies(exportListForm);
        }
        // With no rows the model gets no list key at all, rather than an empty list.
        if (!Util.isEmpty(themeReply)){
            List<ExportWordThemeDT> exportWordThemeDTs = CollectionUtil.list();
            for (Map<String, Object> map : themeReply){
                // 学生的id
                long studentId = ConvertUtil.obj2long(map.get("studentId"));
                ExportWordThemeDT wordThemeDT = new ExportWordThemeDT();
                // getUserName throws when the student does not exist, which aborts the whole
                // export, not just this row.
                wordThemeDT.setStudentName(getUserName(studentId));
                wordThemeDT.setTitle(ConvertUtil.obj2str(map.get("historyTitle")));
                String content = ConvertUtil.obj2str(map.get("historyContent"));
                // Paragraph ends are marked with \r before any stripping. For example,
                // '<p>Hi</p><p>Yo</p>' becomes '<p>Hi\r<p>Yo\r'. text2Html alone reduces that to
                // 'Hi\rYo\r', and the final replace gives 'Hi<w:br />Yo<w:br />'.
                content = content.replace("</p>", "\r");
                // The image scan below still reads content, which keeps its img tags, not the
                // stripped text.
                String contentText = HtmlUtil.html2Text(content);
                //图片的数据渲染
                List<String> replyImg = ExportWordUtil.getImageSrc(fileUrlRedisService.getFileServerUrl(),content,wordWebConfig.getWordFileServerUrl());
                // text2Html removes tabs and \n but not \r, so the paragraph markers survive until
                // they are turned into Word breaks.
                String contents = text2Html(contentText);
                // <w:br /> is WordprocessingML's line break, which is written raw into the
                // document XML by the template.
                wordThemeDT.setContent(HtmlUtil.html2TextRemoveSpace(contents).replaceAll("\r", "<w:br />"));
                wordThemeDT.setImage(getImageCodeList(replyImg));
                //设置评论
                setComment(map,wordThemeDT);
                exportWordThemeDTs.add(wordThemeDT);
            }
            // Entries keep the DAO's row order.
            result.put("list",exportWordThemeDTs);
        }
    }

    /**
     *
     * 设置评论
     * @param map
     * @param wordThemeDT
     */
    private void setComment(Map<String, Object> map,ExportWordThemeDT wordThemeDT) {
        List<ExportWordCommentDT> commentDTs = CollectionUtil.list();
        // 评论得到主题回复的id
        long sourceId = ConvertUtil.obj2long(map.get("discussionId"));
        // Runs one comment query per reply, keyed by the reply row's discussionId.
        List<Map<String,Object>> commentList = exportWordDao.list4Comment(sourceId);
        // When a reply has no comments, setCommentDTs is never called and the DTO keeps whatever
        // default it has.
        if (!Util.isEmpty(commentList)){
            for (Map<String,Object> comment : commentList){
                ExportWordCommentDT commentDT = new ExportWordCommentDT();
                long createId = ConvertUtil.obj2long(comment.get("createId"));
                String content = ConvertUtil.obj2str(comment.get("comment"));
                // Comments get the same \r paragraph marking, stripping and <w:br /> conversion as
                // reply content.
                content = content.replace("</p>", "\r");
                String contentText = HtmlUtil.html2Text(content);
                List<String> contentImg = ExportWordUtil.getImageSrc(fileUrlRedisService.getFileServerUrl(),content,wordWebConfig.getWordFileServerUrl());
                String contents = text2Html(contentText);
                commentDT.setContent(HtmlUtil.html2TextRemoveSpace(contents).replaceAll("\r", "<w:br />"));
                commentDT.setImage(getImageCodeList(contentImg));
                // Throws through getUserName if the commenter's user record is missing, which
                // stops the export.
                commentDT.setTrueName(getUserName(createId));
                commentDTs.add(commentDT);
                // The same list instance is set on every pass, so after the loop the DTO holds
                // every comment in query order.
                wordThemeDT.setCommentDTs(commentDTs);
            }
        }
    }

    /**
     * 设置文件word主题的信息
     * @param discussion
     * @param result
     */
    private void setWordThemeParam(DiscussionEntity discussion, Map<String, Object> result) {
        // 主题名称
        String title = discussion.getTitle();
        //导读信息
        String intro = discussion.getIntro();
        // Calls replace directly on the intro, so the discussion's intro must be non-null here.
        intro = intro.replace("</p>", "\r");
        String introText = text2Html(HtmlUtil.html2Text(intro));
        // 获取导读内容中的图片的信息
        List<String> introImg = ExportWordUtil.getImageSrc(fileUrlRedisService.getFileServerUrl(),intro,wordWebConfig.getWordFileServerUrl());
        // Header keys read by the template: themeTitle is raw, introText is cleaned with breaks,
        // and introImage holds the Base64 image entries.
        result.put("themeTitle", title);
        result.put("introText", HtmlUtil.html2TextRemoveSpace(introText).replaceAll("\r", "<w:br />"));
        result.put("introImage",getImageCodeList(introImg));
    }

    /**
     *
     * 得到用户的真实姓名
     * @param userId
     */
    private String getUserName(long userId) {
        // 学生的实体
        UserEntity commentPerson = userBaseService.get(userId);
        // A missing user raises the "user does not exist" error instead of returning null; the
        // result is the user's trueName.
        ExceptionUtil.checkEmpty(commentPerson, "用户不存在!");
        return commentPerson.getTrueName();
    }

    /**
     * 图片转化为content
     * @param introImg 导读内容中的图片的磁盘的绝对路径
     * @return
     */
    private List<ExportWordImageDT> getImageCodeList(List<String> introImg) {
        List<ExportWordImageDT> imageDTs = CollectionUtil.list();
        // An empty path list yields an empty image list, and the order of paths is kept.
        for (String str : introImg){
            ExportWordImageDT exportWordImageDT = new ExportWordImageDT();
            exportWordImageDT.setImgage(ExportWordUtil.getImageBase64Code(str));
            // A random UUID name gives each image a distinct name inside the document, even when
            // the same file appears twice.
            exportWordImageDT.setImgName(UUID.randomUUID().toString());
            // setImageSize returns the DTO, and that returned object is what gets added.
            exportWordImageDT = ExportWordUtil.setImageSize(str,exportWordImageDT);
            imageDTs.add(exportWordImageDT);
        }
        return imageDTs;
    }

    /**
     *
     * 根据word的类型匹配模板
     * @param wordType   word的类型
     * @return
     */
    public String templateName(int wordType){
        // Returns null for any type other than the two known keys. createWord uses its own
        // OPUS-or-REPLIES fallback and does not call this method.
        if (wordType == ExportWordTemplateTypeEnum.OPUS.intKey()){
            return ExportWordTemplateTypeEnum.OPUS.value();
        }else if(wordType == ExportWordTemplateTypeEnum.REPLIES.intKey()){
            return ExportWordTemplateTypeEnum.REPLIES.value();
        }
        return null;
    }

    /**
     * 转换html实体字符并去除html标签
     * @param inputString
     * @return
     */
    public String text2Html(String inputString) {
        // Only these six entities are decoded; any other entity stays as literal text.
        String htmlStr = inputString.replaceAll("&nbsp;", " ");
        htmlStr = htmlStr.replaceAll("&middot;", "·");
        htmlStr = htmlStr.replaceAll("&lt;","<");
        htmlStr = htmlStr.replaceAll("&gt;",">");
        htmlStr = htmlStr.replaceAll("&quot;","\"");
        htmlStr = htmlStr.replaceAll("&egrave;","è");
        // Removes tabs and \n but leaves \r, which callers use as paragraph markers.
        htmlStr = htmlStr.replaceAll("\t", "").replaceAll("\n","");
        //过滤script标签
        htmlStr = htmlStr.replaceAll("<SCRIPT(.[^(</SCRIPT>)]*)</SCRIPT>", "");
        htmlStr = htmlStr.replaceAll("<script(.[^(</script>)]*)</script>", "");
        //过滤html标签
        htmlStr = htmlStr.replaceAll("<(.[^>]*)>", "");
        return htmlStr;
    }
}
