// Activities (ActivityService) for the backend stand-in: the quizzes and polls of the seeded courses, their questions,
// the students' answers and the results. An activity belongs to a course (the sessionTemplates' courseId) and to some of
// its sessions (template ids); a student sees the activities of the courses whose sessions he is in. The score is
// computed from the answers given. Seed: seed/activities.json (`activities`, `activitySubmissions`).
//
//   GET  /api/v1/elmeno/activities/course      [auth] ?studentId&courseId&sessionId&search&sort&pageNo   a course's activities
//   GET  /api/v1/elmeno/activities/schedule    [auth] ?studentId&courseId&sessionId|scheduleId&search&sort&pageNo  a session's
//   GET  /api/v1/elmeno/activities/recent      [auth] ?userId&search&sort&pageNo                          the student's activities
//   GET  /api/v1/elmeno/activities/sessions    [auth] ?courseId&studentId                                 a course's sessions
//   GET  /api/v1/elmeno/activities/questions   [auth] ?activityId&studentId                               the quiz and its questions
//   POST /api/v1/elmeno/activities/submit      [auth] ?studentId {activityId, questions: [{_questionId, _optionIdArray, textAnswer}]}
//   GET  /api/v1/elmeno/activities/result      [auth] ?activityId&studentId                               the student's result
// `sort` is the status filter the lists send (not_started, started, completed); pages hold 10 activities, newest first.
// A session id names a session template (T1), its session (SS1) or one day of it (T1-2026-12-16).
// Test hook (the staff's side):
//   POST /__activity                                 {activityId, status}: the staff starts (started) or ends (completed) it;
//        the quiz screen is told on the activity's socket event `<activityId>-student` (a JSON string of: examOnLive,
//        acceptQuestionResponse, movedToNextQuestion) and each student's list on his own event `<studentId>` ({activity})
'use strict';

module.exports = (h) => {
  const { route, API, ok, fail, authed, who, forbidden, state, lower, iso } = h;
  const PAGE = 10;

  h.onReset((seed) => {
    const now = Date.now();
    state.activities = JSON.parse(JSON.stringify(seed.activities || [])).map((a) => ({
      ...a, startTime: a.startedMinutesAgo == null ? null : iso(now - a.startedMinutesAgo * 60000),
    }));
    state.activitySubmissions = JSON.parse(JSON.stringify(seed.activitySubmissions || []));
  });

  const templatesOf = (courseId) => state.sessionTemplates.filter((t) => t.courseId === courseId);
  const studentsOf = (a) => [...new Set(templatesOf(a.courseId).flatMap((t) => t.users))];
  const canSee = (user, a) => studentsOf(a).includes(user.studentId);
  const templateOf = (sessionId) => state.sessionTemplates.find((t) =>
    sessionId === t._id || sessionId === t.sessionId || String(sessionId).startsWith(t._id + '-'));
  const submissionOf = (a, user) => state.activitySubmissions.find((s) => s.activityId === a._id && s.studentId === user.studentId);

  /** Whether an answer is right: the chosen options are exactly the right ones. */
  function correct(q, answer) {
    if (!answer) return false;
    const chosen = [...new Set((answer._optionIdArray || []).concat(answer._optionId || []).filter(Boolean))].sort();
    const right = q.options.filter((o) => o.answer).map((o) => o._id).sort();
    return chosen.length > 0 && chosen.join() === right.join();
  }
  const answerTo = (s, q) => s && s.answers.find((x) => x._questionId === q._id);
  const score = (a, s) => a.questions.reduce((n, q) => n + (correct(q, answerTo(s, q)) ? q.mark : 0), 0);
  const total = (a) => a.questions.reduce((n, q) => n + q.mark, 0);

  function course(courseId, user) {
    const t = templatesOf(courseId)[0] || {};
    return {
      _course_id: courseId, course_name: t.courseName ?? null, course_code: courseId, course_type: t.courseType ?? null,
      program_name: t.programName ?? null, _program_id: user.enrolledProgram?._program_id ?? null, year_no: t.yearNo ?? null,
      level_no: t.levelNo ?? null, term: t.term ?? null, _institution_calendar_id: user.institutionCalendar ?? null, sessions: [],
    };
  }
  const session = (t) => ({
    _id: t.sessionId, _session_id: t.sessionId, delivery_symbol: t.deliverySymbol, delivery_no: t.deliveryNo, session_topic: t.topic,
    title: t.title, type: t.type, session_type: t.sessionType, merge_status: false,
  });
  const staff = (a) => {
    const t = templatesOf(a.courseId).find((x) => x.staff._id === a.createdBy);
    return t ? { _id: t.staff._id, name: t.staff.name } : null;
  };

  function item(a, user) {
    const s = submissionOf(a, user);
    return {
      _id: a._id, status: a.status, name: a.name, quizType: a.quizType, _program_id: user.enrolledProgram?._program_id ?? null,
      courseId: course(a.courseId, user), createdBy: staff(a), setQuizTime: null, socketEventStaffId: `${a._id}-staff`,
      socketEventStudentId: `${a._id}-student`, staffStartWithExam: a.staffStartWithExam, startTime: a.startTime, endTime: null,
      answeredCount: s ? s.answers.length : 0, totalQuestionCount: a.questions.length,
      studentCorrectAnsweredCount: s ? a.questions.filter((q) => correct(q, answerTo(s, q))).length : 0,
      totalStudentAnsweredCount: state.activitySubmissions.filter((x) => x.activityId === a._id).length,
      totalStudentCount: studentsOf(a).length, schedule: null, type: 'direct',
      sessionFlowIds: a.templateIds.map((id) => state.sessionTemplates.find((t) => t._id === id)).filter(Boolean).map(session),
      isNewActivity: a.isNewActivity, correctionType: a.correctionType, correctionStatus: null,
    };
  }

  /** A page of the user's activities that pass [keep]; `search` matches the name, `sort` is a status. */
  function page(ctx, user, keep) {
    const { query } = ctx;
    const search = lower(query.get('search'));
    const status = lower(query.get('sort'));
    const list = state.activities
      .filter((a) => canSee(user, a) && keep(a))
      .filter((a) => !search || lower(a.name).includes(search))
      .filter((a) => !status || a.status === status)
      .sort((x, y) => (Date.parse(y.startTime) || 0) - (Date.parse(x.startTime) || 0));
    const pageNo = Math.max(1, Number(query.get('pageNo')) || 1);
    return {
      ...ok(list.length ? 'Activities' : 'No activities', list.slice((pageNo - 1) * PAGE, pageNo * PAGE).map((a) => item(a, user))),
      totalDoc: list.length, totalPages: Math.ceil(list.length / PAGE), currentPage: pageNo,
    };
  }

  route('GET', API + '/v1/elmeno/activities/course', authed((req, ctx) => {
    const user = who(ctx, ctx.query.get('studentId'));
    if (!user) return forbidden();
    const courseId = ctx.query.get('courseId');
    if (!courseId) return fail(400, 'courseId is required');
    const t = ctx.query.get('sessionId') && templateOf(ctx.query.get('sessionId'));
    return page(ctx, user, (a) => a.courseId === courseId && (!t || a.templateIds.includes(t._id)));
  }));

  route('GET', API + '/v1/elmeno/activities/schedule', authed((req, ctx) => {
    const user = who(ctx, ctx.query.get('studentId'));
    if (!user) return forbidden();
    const id = ctx.query.get('sessionId') || ctx.query.get('scheduleId');
    if (!id) return fail(400, 'sessionId or scheduleId is required');
    const t = templateOf(id);
    return page(ctx, user, (a) => !!t && a.templateIds.includes(t._id));
  }));

  route('GET', API + '/v1/elmeno/activities/recent', authed((req, ctx) => {
    const user = who(ctx, ctx.query.get('userId'));
    return user ? page(ctx, user, () => true) : forbidden();
  }));

  route('GET', API + '/v1/elmeno/activities/sessions', authed((req, ctx) => {
    const user = who(ctx, ctx.query.get('studentId'));
    if (!user) return forbidden();
    const courseId = ctx.query.get('courseId');
    const list = templatesOf(courseId).filter((t) => t.users.includes(user.studentId)).map(session);
    return ok(list.length ? 'Sessions' : 'No sessions', list);
  }));

  const visible = (ctx, user) => {
    const a = state.activities.find((x) => x._id === ctx.query.get('activityId'));
    return a && canSee(user, a) ? a : null;
  };

  route('GET', API + '/v1/elmeno/activities/questions', authed((req, ctx) => {
    const user = who(ctx, ctx.query.get('studentId'));
    if (!user) return forbidden();
    const a = visible(ctx, user);
    if (!a) return fail(404, 'Activity not found');
    const s = submissionOf(a, user);
    const t = state.sessionTemplates.find((x) => x._id === a.templateIds[0]);
    return ok('Questions', {
      _id: a._id, name: a.name, type: 'direct', quizType: a.quizType, status: a.status, createdBy: a.createdBy,
      _session: t ? { _id: t.sessionId, session_date: null, start_time: t.start, end_time: null } : null,
      setQuizTime: null, schedule: null, socketEventStaffId: `${a._id}-staff`, socketEventStudentId: `${a._id}-student`,
      staffStartWithExam: a.staffStartWithExam, startTime: a.startTime, endTime: null,
      answeredCount: s ? s.answers.length : 0, totalQuestionCount: a.questions.length,
      _program_id: user.enrolledProgram?._program_id ?? null, correctionType: a.correctionType, shuffleQuestionOrder: false,
      isNewActivity: a.isNewActivity,
      students: s ? [{ _id: `${a._id}-${user.studentId}`, _studentId: user.studentId, questions: s.answers }] : [],
      // the right answers stay on the server until the result
      questions: a.questions.map((q, i) => ({
        _id: q._id, _activityId: a._id, text: q.text, questionType: q.questionType, order: i + 1, mark: q.mark,
        mandatory: q.mandatory, isDeleted: false, questionMoved: false, acceptQuestionResponse: true,
        questionAnswered: !!answerTo(s, q), studentAnswered: !!answerTo(s, q),
        studentAnsweredOptionId: (answerTo(s, q)?._optionIdArray || []).concat(answerTo(s, q)?._optionId || [])[0] ?? null, attachments: [],
        options: q.options.map((o, j) => ({ _id: o._id, text: o.text, attachments: [], order: j + 1 })),
      })),
    });
  }));

  route('POST', API + '/v1/elmeno/activities/submit', authed((req, ctx) => {
    const user = who(ctx, ctx.query.get('studentId'));
    if (!user) return forbidden();
    const a = state.activities.find((x) => x._id === ctx.body.activityId);
    if (!a || !canSee(user, a)) return fail(404, 'Activity not found');
    // answers sent as the staff ends the quiz (the quiz screen sends what is chosen when told) still count
    const closing = a.status === 'completed' && a.endedAt && Date.now() - a.endedAt < 10000;
    if (a.status !== 'started' && !closing) return fail(400, `${a.name} is not running`);
    const answers = Array.isArray(ctx.body.questions) ? ctx.body.questions : [];
    const unknown = answers.find((x) => !a.questions.some((q) => q._id === x._questionId));
    if (unknown) return fail(400, `No question ${unknown._questionId} in ${a.name}`);
    let s = submissionOf(a, user);
    if (!s) state.activitySubmissions.push(s = { activityId: a._id, studentId: user.studentId, answers: [] });
    // a question answered again keeps the latest answer
    s.answers = s.answers.filter((x) => !answers.some((y) => y._questionId === x._questionId)).concat(answers);
    return ok('Answers submitted', `${score(a, s)}/${total(a)}`);
  }));

  route('POST', '/__activity', (req, { body }) => {
    const a = state.activities.find((x) => x._id === body.activityId);
    if (!a) return fail(404, 'Activity not found');
    if (!['not_started', 'started', 'completed'].includes(body.status)) return fail(400, 'status must be not_started, started or completed');
    const starting = body.status === 'started' && a.status !== 'started';
    a.status = body.status;
    if (starting) a.startTime = iso(Date.now());
    a.endedAt = a.status === 'completed' ? Date.now() : null;
    const live = a.status === 'started';
    // the quiz screen reads the event's text as a JSON string that holds the JSON
    h.emit(`${a._id}-student`, JSON.stringify(JSON.stringify({ examOnLive: live, acceptQuestionResponse: live, movedToNextQuestion: starting })));
    for (const id of studentsOf(a)) h.emit(id, { activity: item(a, h.userById(id)) });
    return { status: true, data: { _id: a._id, status: a.status } };
  });

  route('GET', API + '/v1/elmeno/activities/result', authed((req, ctx) => {
    const user = who(ctx, ctx.query.get('studentId'));
    if (!user) return forbidden();
    const a = visible(ctx, user);
    if (!a) return fail(404, 'Activity not found');
    const s = submissionOf(a, user);
    if (!s && a.status !== 'completed') return fail(400, `No result for ${a.name} yet`);
    const t = state.sessionTemplates.find((x) => x._id === a.templateIds[0]);
    return ok('Result', a.questions.map((q) => {
      const answer = answerTo(s, q);
      const chosen = answer ? (answer._optionIdArray || []).concat(answer._optionId || []).filter(Boolean) : [];
      return {
        _id: q._id, text: q.text, questionType: q.questionType, description: '', mark: q.mark,
        studentMark: correct(q, answer) ? q.mark : 0, studentAnswered: correct(q, answer), studentAttended: !!answer,
        questionAnswered: !!answer, studentAnsweredOptionId: chosen[0] ?? '', studentAnsweredOptionIdArray: [...new Set(chosen)],
        studentTextAnswer: answer?.textAnswer ?? '', staffCorrectedAnswer: null, attachments: [], feedback: [],
        sessionDetails: t ? session(t) : null,
        options: q.options.map((o, j) => ({ _id: o._id, text: o.text, answer: !!o.answer, attachments: [], order: j + 1 })),
      };
    }));
  }));
};
