package com.we.core.db;

import com.we.core.db.page.Page;
import com.weltato.discuss.WebTestBase;
import com.weltato.discuss.entity.ActivityTypeEntity;
import com.weltato.discuss.entity.ViewpointEntity;
import com.weltato.discuss.service.ActivityTypeBaseService;
import com.weltato.discuss.service.ViewpointBaseService;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** The generic persistence rules the services rest on (CrudService, BaseService, paging). */
public class GenericCrudRulesTest extends WebTestBase {
    @Autowired
    private ViewpointBaseService viewpointBaseService;
    @Autowired
    private ActivityTypeBaseService activityTypeBaseService;

    private ViewpointEntity viewpoint(long releaseId, String content) {
        ViewpointEntity viewpoint = new ViewpointEntity();
        viewpoint.setReleaseId(releaseId);
        viewpoint.setContent(content);
        viewpoint.setFloor(3);
        return viewpoint;
    }

    @Test
    public void saveInsertsOrUpdatesOnlyTheSetFields() {
        long releaseId = newId();
        ViewpointEntity saved = viewpointBaseService.save(viewpoint(releaseId, "first"));
        assertNotEquals(0, saved.getId());
        ViewpointEntity preset = viewpoint(releaseId, "preset id");
        preset.setId(newId());
        viewpointBaseService.save(preset);
        assertEquals("preset id", viewpointBaseService.get(preset.getId()).getContent());

        ViewpointEntity partial = new ViewpointEntity();
        partial.setId(saved.getId());
        partial.setContent("edited");
        viewpointBaseService.save(partial);
        ViewpointEntity read = viewpointBaseService.get(saved.getId());
        assertEquals("edited", read.getContent());
        assertEquals(releaseId, read.getReleaseId());
        assertEquals(3, read.getFloor());
    }

    @Test
    public void deleteIsSoftAndListFiltersOnSetFieldsWithPaging() {
        long releaseId = newId();
        for (int i = 0; i < 3; i++) {
            viewpointBaseService.save(viewpoint(releaseId, "v" + i));
        }
        viewpointBaseService.save(viewpoint(newId(), "other release"));
        Page page = new Page();
        page.setPageSize(2);
        List<ViewpointEntity> first = viewpointBaseService.list(viewpoint(releaseId, null), page);
        assertEquals(2, first.size());
        assertEquals(3, page.getTotal());

        viewpointBaseService.delete(first.get(0).getId());
        assertNull(viewpointBaseService.get(first.get(0).getId()));
        assertEquals(1, (int) jdbcTemplate.queryForObject("SELECT delete_mark FROM bd_viewpoint WHERE id = ?", Integer.class,
                first.get(0).getId()));
        assertEquals(2, viewpointBaseService.list(viewpoint(releaseId, null), null).size());
    }

    @Test
    public void baseServiceAddsWithIdAndUpdateMissesUnknownIds() {
        ActivityTypeEntity type = new ActivityTypeEntity();
        type.setName("征文");
        type.setTermId(1);
        ActivityTypeEntity added = activityTypeBaseService.add(type);
        assertNotEquals(0, added.getId());

        ActivityTypeEntity rename = new ActivityTypeEntity();
        rename.setId(added.getId());
        rename.setName("演讲");
        activityTypeBaseService.update(rename);
        assertEquals(1, activityTypeBaseService.get(added.getId()).getTermId());
        assertEquals("演讲", activityTypeBaseService.get(added.getId()).getName());
        rename.setId(newId());
        assertNull(activityTypeBaseService.update(rename));
    }
}
