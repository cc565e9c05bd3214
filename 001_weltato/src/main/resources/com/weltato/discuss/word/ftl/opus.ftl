<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<?mso-application progid="Word.Document"?>
<#-- 作品导出: 写作主题的全部作品(themeTitle...), 或一个学生的作品(studentName...) -->
<#macro text value><w:p><w:r><w:t>${value?replace("<w:br />", "</w:t><w:br /><w:t>")}</w:t></w:r></w:p></#macro>
<#macro images list><#list list![] as img><w:p><w:r><w:pict><w:binData w:name="wordml://${img.imgName}.png">${img.imgage}</w:binData><v:shape style="width:${img.width?c}px;height:${img.height?c}px"><v:imagedata src="wordml://${img.imgName}.png"/></v:shape></w:pict></w:r></w:p></#list></#macro>
<w:wordDocument xmlns:w="http://schemas.microsoft.com/office/word/2003/wordml" xmlns:v="urn:schemas-microsoft-com:vml">
<w:body>
<#if themeTitle??>
<w:p><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>${themeTitle?xml}</w:t></w:r></w:p>
<@text introText!""/>
<@images introImage/>
<#elseif specialName??>
<w:p><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>${(studentName!"")?xml} ${specialName?xml} ${(beginTime!"")?xml} ${(endTime!"")?xml}</w:t></w:r></w:p>
<#else>
<w:p><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>${(studentName!"")?xml} ${(className!"")?xml} ${(semester!"")?xml}</w:t></w:r></w:p>
</#if>
<#list list![] as item>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>${(item.title!"")?xml}</w:t></w:r></w:p>
<w:p><w:r><w:t>${(item.studentName!"")?xml}${item.createTime!""}</w:t></w:r></w:p>
<@text item.content!""/>
<@images item.image/>
<#list item.commentDTs![] as comment>
<w:p><w:r><w:t>${(comment.trueName!"")?xml}：</w:t></w:r></w:p>
<@text comment.content!""/>
<@images comment.image/>
</#list>
</#list>
</w:body>
</w:wordDocument>
