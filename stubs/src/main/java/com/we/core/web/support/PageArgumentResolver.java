/* Stand-in for the in-house framework's web paging: binds a handler's Page from pageNo/pageSize and keeps it for the reply. */
package com.we.core.web.support;

import com.we.core.common.util.ConvertUtil;
import com.we.core.db.page.Page;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

public class PageArgumentResolver implements HandlerMethodArgumentResolver {
    public static final String PAGE_ATTRIBUTE = Page.class.getName();

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        return parameter.getParameterType() == Page.class;
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest request,
                                  WebDataBinderFactory binderFactory) {
        Page page = new Page();
        int pageNo = ConvertUtil.obj2int(request.getParameter("pageNo"));
        int pageSize = ConvertUtil.obj2int(request.getParameter("pageSize"));
        if (pageNo > 0) {
            page.setPageNo(pageNo);
        }
        if (pageSize > 0) {
            page.setPageSize(pageSize);
        }
        request.setAttribute(PAGE_ATTRIBUTE, page, RequestAttributes.SCOPE_REQUEST);
        return page;
    }
}
