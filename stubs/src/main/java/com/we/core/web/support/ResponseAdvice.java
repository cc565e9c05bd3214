/*
 * Stand-in for the in-house framework's reply handling: @Dto copies the result into the named class, @Pagination answers
 * {"list": rows, "page": {pageNo, pageSize, total}}, and an exception becomes {"code": status, "message": its message}.
 */
package com.we.core.web.support;

import com.we.core.common.exception.BaseException;
import com.we.core.common.exception.impl.TimeoutException;
import com.we.core.common.util.BeanUtil;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Dto;
import org.springframework.beans.BeanWrapperImpl;
import com.we.core.web.annotation.Pagination;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.core.MethodParameter;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.beans.TypeMismatchException;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

@ControllerAdvice
public class ResponseAdvice implements ResponseBodyAdvice<Object> {

    @Override
    public boolean supports(MethodParameter returnType, Class converterType) {
        return returnType.getMethod() != null;
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType contentType, Class converterType,
                                  ServerHttpRequest request, ServerHttpResponse response) {
        Method method = returnType.getMethod();
        Dto dto = method.getAnnotation(Dto.class);
        if (dto != null && dto.value() != Object.class && body != null) {
            try {
                Object converted = dto.value().getDeclaredConstructor().newInstance();
                if (body instanceof Number) {
                    // 单个编号（如新增评论的 id）作为 DTO 的 id
                    new BeanWrapperImpl(converted).setPropertyValue("id", body);
                } else {
                    BeanUtil.copyProperties(body, converted);
                }
                body = converted;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (method.isAnnotationPresent(Pagination.class)) {
            Page page = (Page) ((ServletServerHttpRequest) request).getServletRequest().getAttribute(PageArgumentResolver.PAGE_ATTRIBUTE);
            if (page == null) {
                int size = body instanceof Collection ? ((Collection<?>) body).size() : 0;
                page = new Page();
                page.setPageSize(size);
                page.setTotal(size);
            }
            Map<String, Object> paged = new LinkedHashMap<>();
            paged.put("list", body);
            paged.put("page", page);
            body = paged;
        }
        return body;
    }

    @ExceptionHandler(Exception.class)
    public ResponseEntity<Map<String, Object>> error(Exception e) {
        HttpStatus status = e instanceof TimeoutException ? HttpStatus.UNAUTHORIZED
                : e instanceof BaseException || e instanceof ServletRequestBindingException || e instanceof TypeMismatchException
                ? HttpStatus.BAD_REQUEST : HttpStatus.INTERNAL_SERVER_ERROR;
        if (status == HttpStatus.INTERNAL_SERVER_ERROR) {
            e.printStackTrace();
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", status.value());
        body.put("message", e.getMessage());
        return ResponseEntity.status(status).contentType(MediaType.APPLICATION_JSON).body(body);
    }
}
