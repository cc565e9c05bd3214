/*
 * Configures XStream for offline discussion XML and rewrites media references inside rich-text
 * content. Two alias setups map element names to the offline DTOs. Both first restrict XStream
 * through allowOfflineTypes, and the upload setup also adds a date converter and a root element.
 * For content, splitImgPath finds each typed img, audio, video or a tag, and interceptImgPath
 * reads the src, href and poster paths from such tags, with suffixes normalized by convertSuffix.
 * urlSrc combines them with subSrc to replace each tag's src with a FilePathService URL.
 */
package com.weltato.discuss.util;

import com.weltato.discuss.dto.offline.AppraiseDTO;
import com.weltato.discuss.dto.offline.BrowseDTO;
import com.weltato.discuss.dto.offline.CommentDTO;
import com.weltato.discuss.dto.offline.ConclusionDTO;
import com.weltato.discuss.dto.offline.DictionaryDTO;
import com.weltato.discuss.dto.offline.DiscussDTO;
import com.weltato.discuss.dto.offline.FlowerDTO;
import com.weltato.discuss.dto.offline.GroupDTO;
import com.weltato.discuss.dto.offline.GroupDiscussDTO;
import com.weltato.discuss.dto.offline.HistoryDraftDTO;
import com.weltato.discuss.dto.offline.LaunchVoteDTO;
import com.weltato.discuss.dto.offline.MarkPersonDTO;
import com.weltato.discuss.dto.offline.MarkingDTO;
import com.weltato.discuss.dto.offline.OpusDTO;
import com.weltato.discuss.dto.offline.OpusDiscussDTO;
import com.weltato.discuss.dto.offline.PanelDTO;
import com.weltato.discuss.dto.offline.PanelMemberRelDTO;
import com.weltato.discuss.dto.offline.ReleaseDTO;
import com.weltato.discuss.dto.offline.RepliesDTO;
import com.weltato.discuss.dto.offline.ResourcesFileDTO;
import com.weltato.discuss.dto.offline.RootDTO;
import com.weltato.discuss.dto.offline.SealDTO;
import com.weltato.discuss.dto.offline.ThemeDiscussDTO;
import com.weltato.discuss.dto.offline.UploadDiscussionDTO;
import com.weltato.discuss.dto.offline.UploadGroupDiscussionDTO;
import com.weltato.discuss.dto.offline.ViewpointDTO;
import com.weltato.discuss.dto.offline.VoteDTO;
import com.weltato.discuss.dto.offline.VoteOptionDTO;
import com.weltato.discuss.dto.offline.VoteResultDTO;
import com.weltato.discuss.util.xstream.DateConverter;
import com.weltato.fileserver.service.FilePathService;
import com.weltato.user.entity.UserEntity;
import com.thoughtworks.xstream.XStream;
import com.we.core.common.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members; the extension constants are comma lists that convertSuffix compares
 * against whole entries.
 */
public class OffLineUtil {

	/**
	 * 需转为pdf的文档后缀
	 */
	public static final String PDF_FILE=".doc,.docx,.ppt,.pptx,.xls,.xlsx";
	/**
	 * pdf后缀
	 */
	public static final String PDF_SUFFIX=".pdf";
	
	/**
	 * 视频文件
	 */
	public static final String MP4_FILE=".wmv,.avi,.flv,.mov,.m4v";
	/**
	 * mp4后缀
	 */
	public static final String MP4_SUFFIX=".mp4";
	/**
	 * 音频文件
	 */
	public static final String MP3_FILE=".wav,.wma,.m4a,.mp2,.m4a,.amr";
	
	/**
	 * mp3后缀
	 */
	public static final String MP3_SUFFIX=".mp3";
	

	
	/**
	 * 别名设置。
	 * @param xstream
	 */
	public static void xStreamAliasEntity(XStream xstream){
		// UserEntity is allowed by name because it sits outside the offline DTO package covered by
		// the wildcard; without it a user element could not be read back.
		allowOfflineTypes(xstream, UserEntity.class);
		xstream.alias("theme", ThemeDiscussDTO.class); //课长
		xstream.alias("discuss", DiscussDTO.class); //讨论单元
		xstream.alias("release", ReleaseDTO.class);  //发贴
		xstream.alias("replies", RepliesDTO.class); //回复
		xstream.alias("comment", CommentDTO.class); //评价
		xstream.alias("flower", FlowerDTO.class); //送花
		xstream.alias("seal", SealDTO.class); //印章
		xstream.alias("appraise", AppraiseDTO.class); //量表
		xstream.alias("launchvote", LaunchVoteDTO.class); //投票
		xstream.alias("vote", VoteDTO.class); //投票
		xstream.alias("voteoption", VoteOptionDTO.class); //投票选项
		xstream.alias("voteresult", VoteResultDTO.class); //投票结果

		xstream.alias("resourcesFile", ResourcesFileDTO.class); //草稿箱附件
		xstream.alias("historydraft", HistoryDraftDTO.class); //草稿箱
		xstream.alias("works",OpusDiscussDTO.class); //美作品
		xstream.alias("opus",OpusDTO.class); //美作品
		xstream.alias("marking", MarkingDTO.class); //美作品批阅
		xstream.alias("markPerson", MarkPersonDTO.class); //批阅人员
		xstream.alias("genre", DictionaryDTO.class); //类型

		xstream.alias("browse", BrowseDTO.class); //浏览
		
		xstream.alias("grouptheme", GroupDiscussDTO.class); //小组讨论单元
		xstream.alias("group", GroupDTO.class); //小组
		xstream.alias("panel", PanelDTO.class); //小组panel
		xstream.alias("panelMemberRel", PanelMemberRelDTO.class); //panel与成员关系
		xstream.alias("conclusion", ConclusionDTO.class); //总结
		xstream.alias("viewpoint", ViewpointDTO.class); //观点
			xstream.alias("user", UserEntity.class); //用户
	}
	
	/**
	 * 别名设置。
	 * @param xstream
	 */
	public static void xStreamUploadAliasEntity(XStream xstream){
		// No extra types are passed, so only XStream's default basic types and the offline DTO
		// package can be rebuilt from uploaded XML; all aliases and the converter act on this same
		// instance.
		allowOfflineTypes(xstream);
		// Unlike xStreamAliasEntity, this setup registers DateConverter, so date fields in upload
		// XML are read through it.
		xstream.registerConverter(new DateConverter());
		// root is the top element of an upload; its groupTheme field gets an element name further
		// down.
		xstream.alias("root", RootDTO.class);
		
		// theme maps to UploadDiscussionDTO here but to ThemeDiscussDTO in xStreamAliasEntity, so
		// the same element yields a different class depending on which setup the instance
		// received.
		xstream.alias("theme", UploadDiscussionDTO.class); //课长
		xstream.alias("discuss", DiscussDTO.class); //讨论单元
		xstream.alias("release", ReleaseDTO.class);  //发贴
		xstream.alias("replies", RepliesDTO.class); //回复
		xstream.alias("comment", CommentDTO.class); //评价
		xstream.alias("flower", FlowerDTO.class); //送花
		xstream.alias("seal", SealDTO.class); //印章
		xstream.alias("appraise", AppraiseDTO.class); //量表
		xstream.alias("launchvote", LaunchVoteDTO.class); //发起投票
		xstream.alias("resourcesFile", ResourcesFileDTO.class); //讨论附件信息
		xstream.alias("vote", VoteDTO.class); //投票
		xstream.alias("voteoption", VoteOptionDTO.class); //投票选项
		// Aliases are case-sensitive: upload XML may use voteResult, or voteresult as xStreamAliasEntity
		// writes it.
		xstream.alias("voteResult",VoteResultDTO.class);
		xstream.alias("voteresult",VoteResultDTO.class);
		
		//小组
		xstream.alias("grouptheme", UploadGroupDiscussionDTO.class); //小组讨论单元
		// Lets RootDTO's groupTheme field be written as a grouptheme element, matching the
		// lowercase class alias above.
		xstream.aliasField("grouptheme", RootDTO.class, "groupTheme");
		xstream.alias("group", GroupDTO.class); //小组
		xstream.alias("panel", PanelDTO.class); //小组panel
		xstream.alias("panelMemberRel", PanelMemberRelDTO.class); //panel与成员关系
		xstream.alias("conclusion", ConclusionDTO.class); //总结
		xstream.alias("viewpoint", ViewpointDTO.class); //观点
		
		//美
		xstream.alias("works",OpusDiscussDTO.class); //美作品信息
		xstream.alias("opus",OpusDTO.class); //美作品信息
		xstream.alias("marking", MarkingDTO.class); //美作品批阅
		xstream.alias("markPerson", MarkPersonDTO.class); //批阅人员
		xstream.alias("genre", DictionaryDTO.class); //类型
		
		xstream.alias("historydraft", HistoryDraftDTO.class); //草稿箱
		
		xstream.alias("browse", BrowseDTO.class); //浏览
		
	}
	
	/**
	 * 限定可还原的类型：基础类型、离线数据DTO及指定的类型。
	 * @param xstream
	 * @param types
	 */
	private static void allowOfflineTypes(XStream xstream, Class<?>... types){
		// setupDefaultSecurity denies unknown types and re-permits XStream's standard basic types;
		// the ** wildcard then allows the offline DTO package and its subpackages.
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[]{"com.weltato.discuss.dto.offline.**"});
		// The guard skips allowTypes when no extra classes are passed, as in the upload setup.
		if (types.length > 0){
			xstream.allowTypes(types);
		}
	}
	
	/**
	 * 裁剪<img>,<aduio>,<video>,<a>标签，返回一个图片的地址集合
	 * @param xmlStr
	 * @return
	 */
	public static List<String> interceptImgPath(String xmlStr) {
		// img collects every matched tag, and pics gets one path for each src, href or poster
		// found, so a video with both src and poster adds two entries; no match gives an empty
		// list.
		String img = "";
		List<String> pics = new ArrayList<String>();
		// A tag counts only if it is img, audio, video or a, opened with < or its escaped form,
		// and has a type of uploadImg, music, video, attachment or uploadVideo in plain or entity
		// quotes; matching ignores case.
		String regEx_img = "(<|&lt;)(img|audio|video|a)[^>|&gt;].*?type\\s*=\\s*(\"|'|&quot;|&apos;)(uploadImg|music|video|attachment|uploadVideo)(\"|'|&quot;|&apos;).*?(/){0,1}(>|&gt;)"; // 图片链接地址 
		Pattern p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
		Matcher m_image = p_image.matcher(xmlStr);
		// Matched tags are joined with leading commas so the second pattern reads attributes only
		// from typed tags.
		while (m_image.find()) {
			img = img + "," + m_image.group();

		}
		// Group 3 is the attribute value up to the first closing quote, > or whitespace, taken in
		// order of appearance.
		Matcher m = Pattern.compile("(src|href|poster)\\s*=\\s*(\"|'|&quot;|&apos;){1}(.*?)(\"|'|&quot;|&apos;|>|\\s+){1}").matcher(img);
		while (m.find()) {
			String group = m.group(3);
			//过滤问号后的参数
			if(group.contains("?")){
			 // Cuts at the first ?, so a/b.PNG?v=2 becomes a/b.PNG, and convertSuffix then turns
			 // it into a/b.png.
			 group = group.substring(0,group.indexOf("?"));
			}
			//转化词尾
			group = convertSuffix(group);
			pics.add(group);
		}
		return pics;
	}
	
	
	/**
	 * 转换词尾为指定后缀名。
	 * @param path
	 * @return
	 */
	public static String convertSuffix(String path){
		// Input that Util.isEmpty reports as empty yields an empty string; a path with no dot is
		// returned unchanged.
		if (Util.isEmpty(path)){
			return "";
		}
		int index = path.lastIndexOf(".");
		if (index == -1){
			return path;
		}
		// The text from the last dot on is lowercased in every case, so .PNG becomes .png even
		// when no conversion follows.
		String suffix = path.substring(index).toLowerCase();
		//更换后缀改为小写
		path=path.substring(0, index)+suffix;
		// The suffix must equal a whole entry of a comma list, so .d or .m is not taken for .doc or .m4v.
		if ((PDF_FILE + ",").contains(suffix + ",")){
			// For example report.DOCX becomes report.pdf, clip.wmv becomes clip.mp4 and voice.amr
			// becomes voice.mp3.
			path = path.substring(0, index) + PDF_SUFFIX;
		} else if((MP4_FILE + ",").contains(suffix + ",")){
			path = path.substring(0, index) + MP4_SUFFIX;
		}else if((MP3_FILE + ",").contains(suffix + ",")){
			path = path.substring(0, index) + MP3_SUFFIX;
		}
		return path;
	}
	
	/**
	 * 获取所有的附件，返回ids和fromflags参数串
	 * @param content
	 * @return
	 */
	public static String getResourcesFilePath(String content){
		
		// ids and fromflags grow in parallel, one comma-separated entry per matched link, so their
		// nth entries belong together.
		String ids="";
		String fromflags="";
		// Empty content returns an empty string, the same result as content with no matching link.
		if(Util.isEmpty(content)){
			return ids;
		}
	
		String regEx_img ="(<|&lt;)[a][^>|&gt;].*?id\\s*?=\\s*?(\"|'|&quot;|&apos;)[xa_res_](.*?)(\"|'|&quot;|&apos;?)\\s*?onclick=(\"|'|&quot;|&apos;?)previewres\\(?(\"|'|&quot;|&apos;?)(.*?)(\"|'|&quot;|&apos;?)[,]?(\"|'|&quot;|&apos;)?(.*?)(\"|'|&quot;|&apos;?)?[\\);].*?(/){0,1}(>|&gt;)";  
		
	
		Pattern p_filePath = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
		//<a id=\"x_3318604316461056\" onclick=\"previewres(\'swfview\',3318604316461056);\" title=\"新建 DOCX 文档.docx\">新建 DOCX 文档.docx</a>
		Matcher m_filePath = p_filePath.matcher(content);//content 就是要匹配的String
		// i marks the first match so that no leading comma is written.
		int i=1;
		while (m_filePath.find()) {
			if(i==1){
				// Group 10 is the second previewres argument and group 7 the first, as in the
				// sample markup above.
				ids=ids+m_filePath.group(10);
				fromflags=	fromflags+m_filePath.group(7);
			}else{
				ids=ids+","+m_filePath.group(10);
				fromflags=	fromflags+","+m_filePath.group(7);
			}
			i++;
			
		}
		// Returns an empty string when nothing matched, otherwise a query string such as
		// ids=5,7&fromflags=swfview,swfview.
		if(Util.isEmpty(ids)){
			return ids;
		}else{
			return "ids="+ids+"&fromflags="+fromflags;
		}
		
		
	}
	
	/**
	 * 将字符串中标签的src属性替换为指定值
	 * 
	 * @param htmlStr
	 *            需要处理的字符串
	 * @param value
	 *            新的src值
	 * @return 返回处理后的字符串
	 */
	private static String subSrc(String htmlStr, String value) {
		// Each outer match runs from a src attribute to the next >, and each src inside it is
		// replaced by value in double quotes.
		Set<String> pics = new HashSet<String>();
		String regEx_img = "<*src\\s*=\\s*(.*?)[^>]*?>"; // 图片链接地址
		Pattern p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
		Matcher m_image = p_image.matcher(htmlStr);
		int imgStartIndex=0;
		int imgEndIndex=0;
		StringBuffer sbreplace = new StringBuffer();
		while (m_image.find()) {
			imgStartIndex=m_image.start();
			imgEndIndex=m_image.end();
			// For example, with value u/a.png, the match src="a.png" type="uploadImg"/> is rebuilt
			// as src="u/a.png" type="uploadImg"/>.
			Matcher m = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(m_image.group());
			while (m.find()) {
				 // quoteReplacement keeps any $ or \ in value literal.
				 m.appendReplacement(sbreplace,Matcher.quoteReplacement("src=\"" + value + "\""));
				pics.add(m.group(1));
			}
			m.appendTail(sbreplace);
		}
		// With no src in htmlStr both indexes stay 0 and the string comes back unchanged; for the
		// single tag urlSrc passes, the text before src is kept as the prefix.
		String substring="";
		if(imgEndIndex != htmlStr.length()){
			substring = htmlStr.substring(imgEndIndex,htmlStr.length());
		}
		return htmlStr.substring(0, imgStartIndex)+sbreplace.toString()+substring;
	}
	
	/**
	 * Rewrites the src of each typed media tag in content to the friendly URL that filePathService
	 * gives for the tag's path, with fileServerUrl plus nor removed.
	 */
	public static  String  urlSrc(String content,FilePathService filePathService,String fileServerUrl){
		 if(!Util.isEmpty(content)){
			 List<String> strings = OffLineUtil.interceptImgPath(content);
			 // splitList holds whole tag texts in document order; strings is used only to check
			 // that some path was found.
			 List<String> splitList = OffLineUtil.splitImgPath(content);
			if(!Util.isEmpty(strings) ){
				
				StringBuffer contentBack = new StringBuffer();
				// end is the offset just past the last tag copied, so indexOf finds each tag after
				// the previous one even when identical tag text repeats.
				int end = 0;
				for(int i=0;i<splitList.size();i++){
					String contentSplit = splitList.get(i);
					// Each tag takes its own paths: a tag without one stays as it is, and a video
					// whose poster comes before its src takes the src path.
					List<String> tagPaths = OffLineUtil.interceptImgPath(contentSplit);
					String s1 = contentSplit;
					if(!tagPaths.isEmpty()){
						// For a video written as poster="p.jpg" src="v.avi", the paths are [p.jpg,
						// v.mp4], and index 1 picks v.mp4; the URL therefore points to the
						// converted suffix.
						String upfile = tagPaths.get(tagPaths.size() > 1 && contentSplit.matches("(?s).*poster\\s*=.*\\ssrc\\s*=.*") ? 1 : 0);
						String s = filePathService.GetFriendlyURLString(upfile);
						String fsUrl = fileServerUrl+"nor";
						// replaceAll treats fsUrl as a regex pattern.
						String src = s.replaceAll(fsUrl, "");
						s1 = OffLineUtil.subSrc(contentSplit, src);
					}
					// The text between the tags is kept as it is.
					int start = content.indexOf(contentSplit, end);
					// Copies the text between the previous tag and this one unchanged, then the
					// rewritten tag.
					contentBack.append(content, end, start).append(s1);
					end = start + contentSplit.length();
				}
				// Appends the text after the last tag.
				return contentBack.append(content.substring(end)).toString();
			}
			    
		}
		 // Empty content, or content with no typed tag holding a path, is returned as given.
		 return content;
	 }

	/**
	 * 裁减img地址
	 * @param xmlStr
	 * @return
	 */
	public static List<String> splitImgPath(String xmlStr) {
		List<String> pics = new ArrayList<String>();
		// Must stay identical to the pattern in interceptImgPath, since urlSrc reads the paths of
		// each tag found here with it.
		String regEx_img = "(<|&lt;)(img|audio|video|a)[^>|&gt;].*?type\\s*=\\s*(\"|'|&quot;|&apos;)(uploadImg|music|video|attachment|uploadVideo)(\"|'|&quot;|&apos;).*?(/){0,1}(>|&gt;)"; // 图片链接地址
		Pattern p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
		Matcher m_image = p_image.matcher(xmlStr);
		while (m_image.find()) {
			// Adds each whole matched tag, attributes included, in order of appearance.
			pics.add(m_image.group());
		}
		return pics;
	}
	
	/**
	 * 对指定标签的指定属性值加上起止标记
	 * 
	 * @param str
	 *            需要处理的字符串
	 * @param tag
	 *            标签名
	 * @param tagAttrib
	 *            需要处理的属性
	 * @param startTag
	 *            属性始标记
	 * @param endTag
	 *            属性终止标记
	 * @return 返回处理后的字符串
	 */
		public static String replaceHtmlTag(String str, String tag,
			String tagAttrib, String startTag, String endTag) {
		// tag and tagAttrib are placed into the patterns as regex text; the opening-tag match
		// stops before the >, and the attribute value must be double-quoted and non-empty.
		String regxpForTag = "<\\s*" + tag + "\\s+([^>]*)\\s*";
		String regxpForTagAttrib = tagAttrib + "=\\s*\"([^\"]+)\"";
		Pattern patternForTag = Pattern.compile(regxpForTag,
				Pattern.CASE_INSENSITIVE);
		Pattern patternForAttrib = Pattern.compile(regxpForTagAttrib,
				Pattern.CASE_INSENSITIVE);
		Matcher matcherForTag = patternForTag.matcher(str);
		StringBuffer sb = new StringBuffer();
		for (boolean result = matcherForTag.find(); result; result = matcherForTag
				.find()) {
			// Each matched tag is rebuilt starting from <tag and a space, so a tag written as <
			// img is normalized; tags without the attribute are still rebuilt this way.
			StringBuffer sbreplace = new StringBuffer("<" + tag + " ");
			Matcher matcherForAttrib = patternForAttrib.matcher(matcherForTag
					.group(1));
			// Only the first matching attribute in a tag is replaced. The whole name="value" text
			// becomes startTag + value + endTag, so img, src, [ and ] turn <img src="a.png"> into
			// <img [a.png]>.
			if (matcherForAttrib.find()) {
				String attributeStr = matcherForAttrib.group(1);
				// The replacements are quoted, so $ and \ in the value, the markers or the tag are
				// written as they are.
				matcherForAttrib.appendReplacement(sbreplace, Matcher.quoteReplacement(startTag
						+ attributeStr + endTag));
			}
			matcherForAttrib.appendTail(sbreplace);
			matcherForTag.appendReplacement(sb, Matcher.quoteReplacement(sbreplace.toString()));
		}
		// Keeps the text after the last matched tag.
		matcherForTag.appendTail(sb);
		return sb.toString();
	}
	
	/**
	 * Sample run over six uploadImg img tags that prints the input string.
	 */
	public static void main(String[] args) {
		String s = "<img src=\"upfile/2019/281546352389849088/479911065801785344/default_s.png\" type=\"uploadImg\" /><img src=\"upfile/2019/281546352389849088/479911065801785344/icon_s.png\" type=\"uploadImg\" /><img src=\"upfile/2019/281546352389849088/479911065801785344/preview_s.png\" type=\"uploadImg\" /><img src=\"upfile/2019/281546352389849088/479911065801785344/pen_s.png\" type=\"uploadImg\" /><img src=\"upfile/2019/281546352389849088/479911065801785344/submit_03_s.png\" type=\"uploadImg\" /><img src=\"upfile/2019/281546352389849088/479911065801785344/nav_bg_s.png\" type=\"uploadImg\" />";
		String[] split = s.split("<");
		List<String> list = OffLineUtil.interceptImgPath(s);
		System.out.println(s);
	
	}
}
