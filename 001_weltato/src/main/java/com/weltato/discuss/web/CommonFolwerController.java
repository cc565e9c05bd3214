/*
 * Handles flowers on a resource: reading the count, adding one flower through a form, and paging
 * through who gave flowers. Each endpoint delegates to the flower service. Only the listing
 * endpoint carries NotSSo; the count and add endpoints do not.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.FlowerAddForm;
import com.weltato.discuss.service.CommonFlowerService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/common/flower")
public class CommonFolwerController {

    @Autowired
    private CommonFlowerService commonFlowerService;

    /**
     * desp 通过资源Id, 即可知道当前资源的鲜花数量.
     * @param sourceId
     * @return java.lang.Object
     */
    @ResponseBody
    @GetMapping("/get")
    public Object get(long sourceId) {
        // sourceId is a primitive long, so a request without it fails binding rather than reaching
        // the service with zero.
        return commonFlowerService.get(sourceId);
    }

    /**
     * desp 鲜花加一
     * @param commonFlowerAddForm
     * @return java.lang.Object
     * @param fromCommunity
     */
    @ResponseBody
    @GetMapping("/add")
    public Object add(FlowerAddForm commonFlowerAddForm, boolean fromCommunity) {
        // The form is filled from query parameters by name. The service result is not used, so the
        // fixed success text is returned whenever the call completes without throwing.
        commonFlowerService.add(commonFlowerAddForm,fromCommunity);
        return "送花成功";
    }

    /**
     * desp 根据资源 ID, 即可知道哪些人赠送了鲜花.
     * @param sourceId
     * @param page
     * @return java.lang.Object
     */
    @NotSSo
    @Pagination
    @ResponseBody
    @GetMapping("/list")
    public Object list(long sourceId, Page page) {
        // Pagination marks this handler for the framework's paging support, and page goes to the
        // service as bound.
        return commonFlowerService.list(sourceId, page);
    }
}
