/*
 * Exposes discussion data to other services under the bean name discussionDubboService, with each
 * method handing off to a single service. Where that service returns entities or the offline DTO
 * classes, BeanTransferUtil copies them into the service dto types the interface declares.
 */
package com.weltato.discuss.service.offline;

import com.weltato.discuss.dto.offline.CommentDTO;
import com.weltato.discuss.dto.offline.FlowerDTO;
import com.weltato.discuss.dto.offline.RepliesDTO;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.entity.TaskEntity;
import com.weltato.discuss.service.ReleaseBaseService;
import com.weltato.discuss.service.TaskBaseService;
import com.weltato.discuss.service.VoteService;
import com.weltato.discuss.service.dto.CommentDto;
import com.weltato.discuss.service.dto.FlowerDto;
import com.weltato.discuss.service.dto.ReleaseDto;
import com.weltato.discuss.service.dto.RepliesDto;
import com.weltato.discuss.service.dto.TaskDto;
import com.weltato.discuss.service.dto.VoteResultSimpleDto;
import com.we.core.db.util.BeanTransferUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * description :讨论Dubbo接口
 */

@Service("discussionDubboService")
public class DiscussionDubboService implements IDiscussionDubboService {

    @Autowired
    VoteService voteService;

    @Autowired
    ReleaseBaseService releaseBaseService;

    @Autowired
    DiscussService discussService;

    @Autowired
    TaskBaseService taskBaseService;

    /**
     * There is no conversion here: the vote service already returns VoteResultSimpleDto objects,
     * and they pass through unchanged.
     */
    public List<VoteResultSimpleDto> queryStudentVoteResult(long discussId,long studentId){
        return voteService.queryStudentVoteResult(discussId,studentId);
    }

    @Override
    public ReleaseDto queryDiscussionClassReleaseDto(long discussId, long classId) {
        // The release is found from both the discussion id and the class id.
        ReleaseEntity releaseEntity = releaseBaseService.getReleaseByClassId(discussId,classId);
        return BeanTransferUtil.toObject(releaseEntity,ReleaseDto.class);
    }

    @Override
    public List<RepliesDto> list4Replies(List<Long> listReleaseId) {
        List<RepliesDTO> listReplies = discussService.list4Replies(listReleaseId);
        // RepliesDTO from the offline dto package is copied into RepliesDto from the service dto
        // package; the two names differ only in case.
        return BeanTransferUtil.toList(listReplies, RepliesDto.class);
    }

    @Override
    public List<CommentDto> list4Comment(List<Long> sourceIds) {
        List<CommentDTO> commentDTOS = discussService.list4Comment(sourceIds);
        return BeanTransferUtil.toList(commentDTOS, CommentDto.class);
    }

    @Override
    public List<FlowerDto> list4Flower(List<Long> sourceIds) {
        List<FlowerDTO> flowerDTOS = discussService.list4Flower(sourceIds);
        return BeanTransferUtil.toList(flowerDTOS, FlowerDto.class);
    }

	@Override
	public List<TaskDto> listByStudentId(Long studentId, String beginTime, String endTime) {
		// The time bounds are passed through as strings, unchanged.
		List<TaskEntity> taskEntities = taskBaseService.getTaskByStudentId(studentId, beginTime, endTime);
		return BeanTransferUtil.toList(taskEntities, TaskDto.class);
	}

}
