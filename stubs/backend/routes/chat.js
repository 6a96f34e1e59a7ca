// Stand-in routes for the discussion forum and the chat (issue 14). Seed data: seed/chat.json.
//
// Discussion forum (DiscussionService; [auth] all):
//   GET    /api/v1/elmeno/discussion/student        ?institutionCalendarId&programId&year&term&level&rotation&rotationCount&courseId
//                                                   -> the course's discussions and their reply counts (the user's courses only)
//   GET    /api/v1/elmeno/discussion/reply          ?discussionId -> its replies (marked read by the user) and the discussion
//   POST   /api/v1/elmeno/discussion/reply          {comment, author, discussion_id, user_type, reply_id?, _id?}: a new reply
//                                                   (a thread reply with reply_id), or the user's own reply edited (_id)
//   DELETE /api/v1/elmeno/discussion/reply          ?replyId: the user's own reply and its thread
//   POST   /api/v1/elmeno/discussion/like           ?discussionId: likes the discussion, or takes the like back
//   POST   /api/v1/elmeno/discussion/reply/like     ?replyId: the same for a reply
//   GET    /api/v1/elmeno/discussion/attachment     ?commentId (the discussion) &studentGuid (the attachment) -> its address
//   GET    /files/discussion/:attachmentId/:name    the attachment itself (plain text)
// Test hooks:
//   POST   /__discussion/delete                     {discussionId}: the discussion's author deletes it
'use strict';

module.exports = (h) => {
  const { route, API, authed, ok, fail, state, iso } = h;

  h.onReset((seed) => {
    const copy = (v) => JSON.parse(JSON.stringify(v || []));
    state.chatStaff = copy(seed.chatStaff);
    state.discussions = copy(seed.discussions);
    state.discussionReplies = copy(seed.discussionReplies);
  });

  let nextId = 1;
  const newId = (prefix) => `${prefix}${Date.now().toString(36)}${(nextId++).toString(36)}`;

  /** A person (student or staff) as the forum's author objects name them. */
  function person(id) {
    const u = h.userById(id);
    if (u) return { _id: u.studentId, user_id: u.userId ?? null, name: { first: u.name.first, middle: u.name.middle ?? '', last: u.name.last, family: u.name.family ?? '' } };
    const s = state.chatStaff.find((x) => x._id === id);
    return s ? { _id: s._id, user_id: s.user_id, name: s.name } : { _id: id, user_id: null, name: { first: '', middle: '', last: '', family: '' } };
  }

  /** The course ids whose sessions the user takes (the dashboard's session templates). */
  const coursesOf = (user) => new Set(state.sessionTemplates.filter((t) => t.users.includes(user.studentId)).map((t) => t.courseId));
  const canSee = (user, d) => d && coursesOf(user).has(d.courseId);

  function discussionJson(d, host) {
    return {
      _id: d._id, channel_id: d.channel_id, title: d.title, topics: d.topics, description: d.description,
      author: person(d.author), likes: d.likes, createdAt: d.createdAt, updatedAt: d.updatedAt,
      attachments: d.attachments.map((a) => ({ ...a, url: `http://${host}/files/discussion/${a._id}/${encodeURIComponent(a.name)}` })),
    };
  }

  const replyJson = (r) => ({
    _id: r._id, author: person(r.author), comment: r.comment, reply_id: r.reply_id ?? null, user_type: r.user_type,
    readBy: r.readBy, likes: r.likes, createdAt: r.createdAt, updatedAt: r.updatedAt,
  });

  route('GET', API + '/v1/elmeno/discussion/student', authed((req, ctx) => {
    const user = ctx.auth.user;
    const courseId = ctx.query.get('courseId');
    const cal = ctx.query.get('institutionCalendarId');
    if (!courseId) return fail(400, 'courseId is required');
    if (!coursesOf(user).has(courseId)) return h.forbidden();
    const list = state.discussions.filter((d) => d.courseId === courseId && (!cal || d.institutionCalendarId === cal))
      .sort((a, b) => Date.parse(b.updatedAt) - Date.parse(a.updatedAt));
    const totalCountData = list.map((d) => {
      const replies = state.discussionReplies.filter((r) => r.discussionId === d._id);
      return { discussionId: d._id, totalReplyCount: replies.length, totalRespondCount: new Set(replies.map((r) => r.author)).size };
    });
    return ok('Discussions', { discussionLists: list.map((d) => discussionJson(d, ctx.host)), totalCountData });
  }));

  route('GET', API + '/v1/elmeno/discussion/reply', authed((req, ctx) => {
    const user = ctx.auth.user;
    const d = state.discussions.find((x) => x._id === ctx.query.get('discussionId'));
    if (!d) return fail(404, 'This discussion has been deleted');
    if (!canSee(user, d)) return h.forbidden();
    const replies = state.discussionReplies.filter((r) => r.discussionId === d._id);
    const unread = replies.filter((r) => !r.readBy.includes(user.studentId)).length;
    replies.forEach((r) => { if (!r.readBy.includes(user.studentId)) r.readBy.push(user.studentId); });
    const { attachments, likes, ...data } = discussionJson(d, ctx.host);
    return ok('Replies', { replies: replies.map(replyJson), discussionData: [data], totalUnreadCount: unread });
  }));

  route('POST', API + '/v1/elmeno/discussion/reply', authed((req, ctx) => {
    const user = ctx.auth.user;
    const b = ctx.body;
    if (b.author && b.author !== user.studentId) return h.forbidden();
    const comment = String(b.comment ?? '').trim();
    if (!comment) return fail(400, 'comment is required');
    const d = state.discussions.find((x) => x._id === b.discussion_id);
    if (!d) return fail(404, 'This discussion has been deleted');
    if (!canSee(user, d)) return h.forbidden();
    const now = iso(Date.now());
    if (b._id) { // an edit of the user's own reply
      const r = state.discussionReplies.find((x) => x._id === b._id && x.discussionId === d._id);
      if (!r) return fail(404, 'Reply not found');
      if (r.author !== user.studentId) return h.forbidden();
      r.comment = comment;
      r.updatedAt = now;
      return ok('Reply updated', replyJson(r));
    }
    if (b.reply_id && !state.discussionReplies.some((x) => x._id === b.reply_id && x.discussionId === d._id)) {
      return fail(404, 'The comment you reply to has been deleted');
    }
    const r = {
      _id: newId('DR'), discussionId: d._id, author: user.studentId, user_type: b.user_type || user.userType, reply_id: b.reply_id || null,
      comment, likes: [], readBy: [user.studentId], createdAt: now, updatedAt: now,
    };
    state.discussionReplies.push(r);
    return ok('Reply created', replyJson(r));
  }));

  route('DELETE', API + '/v1/elmeno/discussion/reply', authed((req, ctx) => {
    const r = state.discussionReplies.find((x) => x._id === ctx.query.get('replyId'));
    if (!r) return fail(404, 'Reply not found');
    if (r.author !== ctx.auth.user.studentId) return h.forbidden();
    state.discussionReplies = state.discussionReplies.filter((x) => x !== r && x.reply_id !== r._id);
    return ok('Reply deleted', null);
  }));

  const toggle = (list, id) => { const i = list.indexOf(id); if (i >= 0) list.splice(i, 1); else list.push(id); return i < 0; };

  route('POST', API + '/v1/elmeno/discussion/like', authed((req, ctx) => {
    const d = state.discussions.find((x) => x._id === ctx.query.get('discussionId'));
    if (!d) return fail(404, 'This discussion has been deleted');
    if (!canSee(ctx.auth.user, d)) return h.forbidden();
    return ok(toggle(d.likes, ctx.auth.user.studentId) ? 'Liked' : 'Like removed', null);
  }));

  route('POST', API + '/v1/elmeno/discussion/reply/like', authed((req, ctx) => {
    const r = state.discussionReplies.find((x) => x._id === ctx.query.get('replyId'));
    if (!r) return fail(404, 'Reply not found');
    if (!canSee(ctx.auth.user, state.discussions.find((x) => x._id === r.discussionId))) return h.forbidden();
    return ok(toggle(r.likes, ctx.auth.user.studentId) ? 'Liked' : 'Like removed', null);
  }));

  route('GET', API + '/v1/elmeno/discussion/attachment', authed((req, ctx) => {
    const d = state.discussions.find((x) => x._id === ctx.query.get('commentId'));
    if (!d) return fail(404, 'This discussion has been deleted');
    if (!canSee(ctx.auth.user, d)) return h.forbidden();
    const a = discussionJson(d, ctx.host).attachments.find((x) => x._id === ctx.query.get('studentGuid'));
    return a ? ok('Attachment', a.url) : fail(404, 'Attachment not found');
  }));

  route('GET', '/files/discussion/:attachmentId/:name', (req, ctx) => {
    const d = state.discussions.find((x) => x.attachments.some((a) => a._id === ctx.params.attachmentId));
    if (!d) return fail(404, 'Attachment not found');
    return { html: `${ctx.params.name}\n${d.title}: ${d.description}\n` };
  });

  route('POST', '/__discussion/delete', (req, { body }) => {
    const d = state.discussions.find((x) => x._id === body.discussionId);
    if (!d) return fail(404, 'Discussion not found');
    state.discussions = state.discussions.filter((x) => x !== d);
    state.discussionReplies = state.discussionReplies.filter((r) => r.discussionId !== d._id);
    return { status: true };
  });
};
