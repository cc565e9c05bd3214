/*
 * Manages follows, all through the focus service. It saves a follow from a JSON body, cancels one
 * by the followed user's id, and checks whether a user is followed. It also offers three paged
 * listings of followed items. The three listing endpoints carry NotSSo per method, while save,
 * cancel and the check do not.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.FocusService;
import com.weltato.user.interfaces.IFetchUser;
import com.we.base.favor.form.FocusAddForm;
import com.we.base.favor.service.FocusBaseService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/focus")
public class FocusController {

    @Autowired
    private FocusBaseService focusBaseService;

    @Autowired
    private FocusService focusService;

    @Autowired
    private IFetchUser fetchUser;

    /**
     * desp 保存关注
     *
     * @param focusAddForm
     * @return java.lang.Object
     */
    @ResponseBody
    @RequestMapping("/save")
    public Object save(@RequestBody FocusAddForm focusAddForm) {
        // RequestBody makes Spring read the form from the JSON request body. Every other form in
        // these controllers binds from query parameters instead.
        focusService.save(focusAddForm);
        return "保存成功";
    }

    /**
     * desp 取消关注
     *
     * @param id 被关注人Id
     * @return java.lang.Object
     */
    @ResponseBody
    @GetMapping("/cancel")
    public Object cancel(long id) {
        // id is the followed user's id, per the note above. The service result is ignored, and the
        // fixed cancel message is returned.
        focusService.cancelFocus(id);
        return "取消成功";
    }

    /**
     * desp 查询特别关注列表
     *
     * @param page
     * @return java.lang.Object
     */
    @Pagination
    @ResponseBody
    @GetMapping("/listspecial")
    @NotSSo
    public Object listSpecial(Page page) {
        return focusService.listSpecial(page);
    }

    /**
     * desp 按类型查询关注的发布列表
     *
     * @param page
     * @param type 关注类型
     * @return java.lang.Object
     */
    @Pagination
    @ResponseBody
    @GetMapping("/listrelease")
    @NotSSo
    public Object listRelease(int type, Page page) {
        // type selects the kind of followed release. The int is passed on with no range check
        // here.
        return focusService.listRelease(type, page);
    }

    /**
     * desp 作品,讨论,班级
     *
     * @param page
     * @return java.lang.Object
     */
    @Pagination
    @ResponseBody
    @GetMapping("/list")
    @NotSSo
    public Object list(Page page) {
        return focusService.list(page);
    }

    /**
     * desp 是否已关注
     *
     * @param beFollowerId
     * @return java.lang.Object
     */
    @RequestMapping("/isfocus")
    @ResponseBody
    public Object isFocus(long beFollowerId) {
        // RequestMapping has no method restriction here, so this check answers any HTTP method.
        return focusService.isFocus(beFollowerId);
    }

}
