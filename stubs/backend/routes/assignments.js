// Assignments area of the backend stand-in: the assignment service's paths (AssignmentApi, DashboardService's upload),
// the institution calendars the overview filters by, the files behind the signed URLs and the web flow's page.
// Seed: seed/assignments.json (courses and subjects are the sessionTemplates' ones; dates are offsets from today).
//
// [auth] all but the file and page routes; `_institution_calendar_id` header = the calendar the call is about
// (the user's own calendar when absent):
//   GET  /api/v1/assignment/list-student-assignment                   ?studentId&status(pending|submitted|released)&courseId
//   GET  /api/v1/assignment/list-student-course                       ?studentId -> courses with assignments in the calendar
//   GET  /api/v1/courseVersioning/getVersionedCourseDetails           ?inistitutionCalendarIds[]&userId -> courseId -> version
//   GET  /api/v1/assignment-report/list-student-report                ?studentId -> published grade reports, marks computed
//   GET  /api/v1/assignment/get-assignment/:id                        ?studentId -> the assignment with the student's data
//   POST /api/v1/assignment-prompt/lists-without-answer               {assignmentId, studentId, promptIds} -> prompts + answers
//   POST /api/v1/assignment-prompt-answer/bulk-create                 {assignmentId, studentId, promptAnswers} -> answers kept
//   POST /api/v1/assignment-answer/create                             {assignmentId, status, isDraft, noOfAttempt, assignmentAnswer}
//   POST /api/v1/assignment-course/get-clo-slo                        {courseId, sessionIds} -> the course's CLO/SLO
//   GET  /api/v1/assignment-settings/active-image-url                 ?url=<key> -> signed URL of a kept file
//   POST /api/v1/assignment-settings/upload-attachment                multipart `file` -> the kept file's key and signed URL
//   GET  /api/v1/assignment-comments/list/:assignmentId/:studentId    the comments on the student's work
//   POST /api/v1/assignment-comments/update                           {assignmentId, studentId, comments} -> adds one comment
//   GET  /api/v1/assignment-rubrics/listAssignmentRubrics             ?rubricsIds[] -> the rubrics
//   GET  /assignment-files/:key                                       a kept file (?signature from the signed URL)
//   GET  /web/mobileFlow/assignment/student                           the web flow's page
'use strict';

const crypto = require('crypto');

module.exports = (h) => {
  const { route, API, DAY, iso, ok, fail, authed, who, forbidden, state } = h;
  const secret = crypto.randomBytes(16).toString('hex');

  h.onReset((seed) => {
    const clone = (v) => JSON.parse(JSON.stringify(v || []));
    state.assignmentCourses = clone(seed.assignmentCourses);
    state.assignmentItems = clone(seed.assignmentItems);
    state.assignmentPrompts = clone(seed.assignmentPrompts);
    state.assignmentOutcomes = clone(seed.assignmentOutcomes);
    state.assignmentRubrics = clone(seed.assignmentRubrics);
    state.assignmentReports = clone(seed.assignmentReports);
    state.assignmentComments = clone(seed.assignmentComments);
    state.assignmentFiles = new Map(); // key -> {name, content}
    for (const a of state.assignmentItems) {
      for (const f of a.instructionAttachment || []) state.assignmentFiles.set(f.url, { name: f.name, content: `${a.title}: ${f.name}` });
    }
    state.assignmentStudents = new Map(); // `${assignmentId}/${studentId}` -> the student's work
    for (const d of clone(seed.assignmentStudentData)) {
      state.assignmentStudents.set(`${d.assignmentId}/${d.studentId}`, {
        status: d.status, isDraft: false, noOfAttempt: d.noOfAttempt || 0, submittedAt: at(d.submittedDays),
        answer: d.answer ? { _id: `ANS-${d.assignmentId}`, value: d.answer, attachments: [] } : null,
        promptAnswers: {}, staffEvaluation: d.staffEvaluation || null,
      });
    }
  });

  // ---- joins -------------------------------------------------------------------------------
  const today = () => { const n = new Date(); return Date.UTC(n.getUTCFullYear(), n.getUTCMonth(), n.getUTCDate()); };
  // day offsets land at 17:00 UTC of that day
  function at(days) { return days == null ? null : iso(today() + days * DAY + 17 * 3600 * 1000); }
  const template = (courseId) => state.sessionTemplates.find((t) => t.courseId === courseId) || {};
  const courseName = (courseId) => template(courseId).courseName || courseId;
  const courseCode = (courseId) => (state.assignmentCourses.find((c) => c.courseId === courseId) || {}).courseCode || courseId;
  function subjectOf(a) {
    const s = state.sessionTemplates.flatMap((t) => t.subjects || []).find((x) => x._subject_id === a.subjectId) || {};
    return { _id: s._id || a.subjectId, subjectId: a.subjectId, subjectName: s.subject_name || courseName(a.courseId) };
  }
  function staffOf(id) {
    const t = state.sessionTemplates.find((x) => x.staff && x.staff._id === id);
    return t ? t.staff : { _id: id, name: { first: id, middle: '', last: '', family: '' } };
  }
  const staffName = (id) => { const n = staffOf(id).name; return `${n.first} ${n.last}`.trim(); };
  const calendarOf = (req, user) => String(req.headers._institution_calendar_id || user.institutionCalendar || '');
  const mine = (user, cal) => state.assignmentItems.filter((a) => a.students.includes(user.studentId) && (!cal || a.calendar === cal));
  const assignmentOf = (id, user) => state.assignmentItems.find((a) => a._id === id && a.students.includes(user.studentId));

  function work(a, user) {
    const key = `${a._id}/${user.studentId}`;
    if (!state.assignmentStudents.has(key)) {
      state.assignmentStudents.set(key, { status: 'pending', isDraft: false, noOfAttempt: 0, submittedAt: null, answer: null, promptAnswers: {}, staffEvaluation: null });
    }
    return state.assignmentStudents.get(key);
  }
  const released = (w) => w.status === 'released' && w.staffEvaluation ? w.staffEvaluation.totalMark : null;
  const comments = (a, user) => state.assignmentComments.find((c) => c.assignmentId === a._id && c.studentId === user.studentId);

  function fileOf(key, host) {
    const f = state.assignmentFiles.get(key);
    if (!f) return null;
    const signature = crypto.createHmac('sha256', secret).update(key).digest('hex').slice(0, 16);
    return { url: key, name: f.name, size: Math.max(1, Math.ceil(Buffer.byteLength(f.content) / 1024)),
      signedUrl: `http://${host}/assignment-files/${encodeURIComponent(key)}?signature=${signature}` };
  }

  function studentData(a, user) {
    const w = work(a, user);
    return {
      _id: `SD-${a._id}-${user.studentId}`, assignmentId: a._id, studentId: user.studentId, status: w.status, isDraft: w.isDraft,
      noOfAttempt: w.noOfAttempt, submittedAt: w.submittedAt, _institution_calendar_id: a.calendar, courseId: a.courseId,
      programId: user.enrolledProgram && user.enrolledProgram._program_id, promptsAnswer: Object.keys(w.promptAnswers),
      assignmentAnswer: w.answer ? [w.answer] : [], createdAt: at(a.startDays), updatedAt: w.submittedAt || at(a.startDays),
      staffEvaluation: { allStaffData: [], staffStatus: w.staffEvaluation ? w.staffEvaluation.staffStatus : '', releasedStaffId: w.staffEvaluation ? a.evaluator : '', totalMark: released(w) || 0 },
    };
  }

  function listItem(a, user) {
    const w = work(a, user);
    const submitted = [...state.assignmentStudents.entries()].filter(([k, v]) => k.startsWith(a._id + '/') && v.status !== 'pending').length;
    return {
      _id: a._id, submission: { startDate: at(a.startDays), dueDate: at(a.dueDays), endDate: at(a.endDays), totalStudents: a.students.length, submitted },
      isDraft: false, pause: false, hide: false, isDeleted: false, isActive: true, _course_id: a.courseId, course_code: courseCode(a.courseId),
      courseName: courseName(a.courseId), programName: template(a.courseId).programName || '', subject: [subjectOf(a)],
      _program_id: user.enrolledProgram && user.enrolledProgram._program_id, contributor: a.subjectId, term: template(a.courseId).term || '',
      level_no: template(a.courseId).levelNo || '', year_no: template(a.courseId).yearNo || '', createdBy: a.evaluator, publishedAt: at(a.startDays),
      title: a.title, isGroupProject: false, totalScore: a.totalScore, gradeAs: a.gradeAs, assignmentType: a.assignmentType, scoringType: a.scoreUnit,
      category: a.category, evaluators: [{ _id: `EV-${a._id}`, evaluatorId: a.evaluator, evaluatorName: staffName(a.evaluator), studentIds: a.students, prompts: [] }],
      messageCount: (comments(a, user) || { comments: [] }).comments.length, attachmentCount: (w.answer ? w.answer.attachments.length : 0),
      studentData: { ...studentData(a, user), isDraft: w.isDraft },
    };
  }

  // ---- overview ------------------------------------------------------------------------------

  route('GET', API + '/v1/assignment/list-student-assignment', authed((req, ctx) => {
    const user = who(ctx, ctx.query.get('studentId'));
    if (!user) return forbidden();
    const status = String(ctx.query.get('status') || '');
    if (!['pending', 'submitted', 'released'].includes(status)) return fail(400, 'status must be pending, submitted or released');
    const course = ctx.query.get('courseId') || '';
    const page = Math.max(1, Number(ctx.query.get('pageNo')) || 1);
    const limit = Math.max(1, Number(ctx.query.get('limit')) || 10);
    const inCourse = mine(user, calendarOf(req, user)).filter((a) => !course || a.courseId === course);
    const count = (s) => inCourse.filter((a) => work(a, user).status === s).length;
    const list = inCourse.filter((a) => work(a, user).status === status)
      .sort((x, y) => x.dueDays - y.dueDays);
    return ok('Data retrieved', {
      assignments: list.slice((page - 1) * limit, page * limit).map((a) => listItem(a, user)),
      currentPage: page, totalPages: Math.max(1, Math.ceil(list.length / limit)),
      pendingAssignments: count('pending'), submittedAssignments: count('submitted'), completedAssignments: count('released'),
      draftCount: inCourse.filter((a) => work(a, user).isDraft).length, todayDate: iso(Date.now()),
    });
  }));

  route('GET', API + '/v1/assignment/list-student-course', authed((req, ctx) => {
    const user = who(ctx, ctx.query.get('studentId'));
    if (!user) return forbidden();
    const ids = [...new Set(mine(user, calendarOf(req, user)).map((a) => a.courseId))];
    return ok('Data retrieved', { assignments: ids.map((id) => ({ _id: `${id}-${user.studentId}`, _course_id: id, courseName: courseName(id) })) });
  }));

  route('GET', API + '/v1/courseVersioning/getVersionedCourseDetails', authed((req, ctx) => {
    const user = who(ctx, ctx.query.get('userId'));
    if (!user) return forbidden();
    const cals = ctx.query.getAll('inistitutionCalendarIds[]');
    const ids = new Set(state.assignmentItems.filter((a) => a.students.includes(user.studentId) && (!cals.length || cals.includes(a.calendar))).map((a) => a.courseId));
    const data = {};
    for (const c of state.assignmentCourses.filter((x) => ids.has(x.courseId))) {
      data[c.courseId] = { versionNo: c.versionNo || 1, courseName: courseName(c.courseId), versioned: !!c.versioned,
        versionName: c.versionName || '', versionedFrom: c.versionedFrom || null, versionedCourseIds: c.versionedCourseIds || [] };
    }
    return { message: 'Data retrieved', data };
  }));

  // ---- grade reports ---------------------------------------------------------------------------
  route('GET', API + '/v1/assignment-report/list-student-report', authed((req, ctx) => {
    const user = who(ctx, ctx.query.get('studentId'));
    if (!user) return forbidden();
    const cal = calendarOf(req, user);
    const reports = state.assignmentReports.filter((r) => r.studentId === user.studentId && r.calendar === cal);
    const assignmentIds = [...new Set(reports.flatMap((r) => r.assignments))];
    const items = assignmentIds.map((id) => state.assignmentItems.find((a) => a._id === id)).filter(Boolean);
    const rows = reports.map((r) => {
      const list = r.assignments.map((id) => state.assignmentItems.find((a) => a._id === id)).filter(Boolean).map((a) => ({
        _id: `${r._id}-${a._id}`, assignmentId: a._id, assignmentName: a.title, assignmentMark: a.totalScore,
        studentMark: released(work(a, user)) || 0,
      })).map((x) => ({ ...x, adjustMark: x.studentMark })); // no adjustment: the adjusted mark is the mark
      const total = list.reduce((s, x) => s + x.assignmentMark, 0);
      const obtained = list.reduce((s, x) => s + x.studentMark, 0);
      const final = obtained + (r.extraMark || 0) - (r.deductMark || 0);
      const pct = (v) => (total ? Math.round((v / total) * 10000) / 100 : 0);
      return {
        _id: `RS-${r._id}`, reportId: r._id, studentId: user.studentId, studentName: `${user.name.first} ${user.name.last}`, status: 'published',
        assignmentDetails: { isChecked: true, assignment: list },
        obtained: { isChecked: true, mark: obtained, percentage: pct(obtained) },
        extraMark: { isChecked: !!r.extraMark, mark: r.extraMark || 0 },
        deductMark: { isActive: !!r.deductMark, isChecked: !!r.deductMark, mark: r.deductMark || 0, reasonForMarkUpdate: { isChecked: !!r.deductReason, reason: r.deductReason || '' } },
        markAdjustment: { isActive: false, isChecked: false, mark: 0, reasonForMarkUpdate: { isChecked: false, reason: '' } },
        markEquivalence: { isChecked: false, equivalenceMark: 0, studentMark: 0 },
        finalObtainedMark: { isChecked: true, mark: final },
        finalObtainedPercentage: { isChecked: true, percentage: pct(final) },
        grade: { isChecked: true, studentGrade: r.grade }, criticalStatus: { isChecked: true, status: r.criticalStatus },
        staffName: staffOf(r.staff).name,
        report_data: {
          _id: r._id, _institution_calendar_id: r.calendar, courseId: r.courseId, courseName: courseName(r.courseId), course_code: courseCode(r.courseId),
          programId: user.enrolledProgram && user.enrolledProgram._program_id, programName: template(r.courseId).programName || '',
          year: r.year, level: r.level, term: r.term, staffId: r.staff, createdAt: r.createdAt, updatedAt: r.updatedAt,
          equivalence: { isActive: false, equivalenceMark: 0 }, extraMarks: { isActive: !!r.extraMark, mark: r.extraMark || 0, markType: 'mark', position: 'before' },
        },
      };
    });
    return ok('Data retrieved', {
      assignmentData: items.map((a) => ({ _id: a._id, assignmentTitle: a.title, assignmentType: a.assignmentType, scoringType: a.scoreUnit,
        totalScore: a.totalScore, subject: [subjectOf(a)], basic: { taxonomy: [{ _id: 'TX1', name: 'Remember' }, { _id: 'TX2', name: 'Apply' }] },
        createdBy: { _id: a.evaluator, name: staffOf(a.evaluator).name } })),
      reportStudentData: rows, staffName: reports.length ? staffOf(reports[0].staff).name : null,
      studentName: `${user.name.first} ${user.name.last}`, user_id: user.userId,
    });
  }));

  // ---- one assignment ------------------------------------------------------------------------
  route('GET', API + '/v1/assignment/get-assignment/:id', authed((req, ctx) => {
    const user = who(ctx, ctx.query.get('studentId'));
    if (!user) return forbidden();
    const a = assignmentOf(ctx.params.id, user);
    if (!a) return fail(404, 'Assignment not found');
    const w = work(a, user);
    const rubric = a.rubricsId && state.assignmentRubrics.find((r) => r._id === a.rubricsId);
    return {
      message: 'Data retrieved',
      data: {
        _id: a._id, _course_id: a.courseId, courseName: courseName(a.courseId), course_code: courseCode(a.courseId), _institution_calendar_id: a.calendar,
        _program_id: user.enrolledProgram && user.enrolledProgram._program_id, programName: template(a.courseId).programName || '',
        level_no: template(a.courseId).levelNo || '', year_no: template(a.courseId).yearNo || '', term: template(a.courseId).term || '',
        todaysDate: iso(Date.now()), publishedAt: at(a.startDays), createdAt: at(a.startDays), updatedAt: at(a.startDays), createdBy: a.evaluator,
        attachmentCount: a.instructionAttachment.length, messageCount: (comments(a, user) || { comments: [] }).comments.length,
        isActive: true, isDeleted: false, isDraft: false, hide: false, pause: false, isRecurAssignment: false,
        basic: {
          title: a.title, description: a.description, category: { name: a.category }, gradeAs: a.gradeAs, scoreUnit: a.scoreUnit,
          scoringType: a.scoreUnit, totalScore: a.totalScore, totalAttempts: a.totalAttempts, type: a.assignmentType, isGroupProject: false,
          prompts: a.prompts, taxonomy: [], sessionUnit: a.sessionUnit,
          instructionAttachment: a.instructionAttachment.map((f) => ({ _id: f._id, url: f.url, name: f.name, signedUrl: (fileOf(f.url, ctx.host) || {}).signedUrl })),
          dormeVia: { type: 'clo', lo: a.outcomes },
          evaluation: { type: a.prompts.length ? 'Prompt' : 'Assignment', rubricsId: rubric ? { _id: rubric._id, name: rubric.name } : null,
            checkPlagiarism: false, evaluationBy: [a.evaluator], evaluators: [], setAnonymousStaff: false, setAnonymousStudent: false },
        },
        subject: [subjectOf(a)],
        submission: { startDate: at(a.startDays), dueDate: at(a.dueDays), endDate: at(a.endDays), isDue: true, isEnable: true, assignTo: [] },
        studentData: { ...studentData(a, user), studentId: { _id: user.studentId, name: { first: user.name.first, last: user.name.last }, studentId: user.userId } },
        staffData: { staffStatus: w.staffEvaluation ? w.staffEvaluation.staffStatus : '', totalMark: released(w) || 0, rubrics: released(w) != null ? w.staffEvaluation.rubrics || [] : [], dormeVia: [] },
      },
    };
  }));

  route('POST', API + '/v1/assignment-prompt/lists-without-answer', authed((req, ctx) => {
    const user = who(ctx, ctx.body.studentId);
    if (!user) return forbidden();
    const a = assignmentOf(ctx.body.assignmentId, user);
    if (!a) return fail(404, 'Assignment not found');
    const ids = Array.isArray(ctx.body.promptIds) && ctx.body.promptIds.length ? ctx.body.promptIds : a.prompts;
    const prompts = ids.map((id) => state.assignmentPrompts.find((p) => p._id === id && p.assignmentId === a._id)).filter(Boolean)
      .map((p) => ({ ...p, subjectId: a.subjectId, childPromptIds: [], parentPromptId: null }));
    const w = work(a, user);
    const answers = ctx.body.isAnswerNeeded === false ? [] : prompts.map((p) => w.promptAnswers[p._id]).filter(Boolean);
    return { message: 'Data retrieved', data: { totalDoc: prompts.length, listsAssignmentPrompt: prompts, assignmentPromptAnswer: answers } };
  }));

  /** The student's work on an assignment that is open to answers now (in [statuses]), or the refusal. */
  function openWork(ctx, assignmentId, studentId, statuses = ['pending']) {
    const user = who(ctx, studentId);
    if (!user) return { refused: forbidden() };
    const a = assignmentOf(assignmentId, user);
    if (!a) return { refused: fail(404, 'Assignment not found') };
    const now = Date.now();
    if (now < Date.parse(at(a.startDays))) return { refused: fail(400, 'The assignment has not started') };
    if (now > Date.parse(at(a.endDays))) return { refused: fail(400, 'The submission window has ended') };
    const w = work(a, user);
    if (!statuses.includes(w.status)) return { refused: fail(400, `The assignment is already ${w.status}`) };
    return { a, w, user };
  }

  route('POST', API + '/v1/assignment-prompt-answer/bulk-create', authed((req, ctx) => {
    // the app sends the answers and the submission side by side: answers may still come once it is submitted
    const { refused, a, w, user } = openWork(ctx, ctx.body.assignmentId, ctx.body.studentId, ['pending', 'submitted']);
    if (refused) return refused;
    const answers = Array.isArray(ctx.body.promptAnswers) ? ctx.body.promptAnswers : [];
    const unknown = answers.find((x) => !a.prompts.includes(x.assignmentPromptId));
    if (unknown) return fail(400, `Prompt ${unknown.assignmentPromptId} is not part of this assignment`);
    for (const x of answers) {
      w.promptAnswers[x.assignmentPromptId] = {
        _id: `PA-${x.assignmentPromptId}-${user.studentId}`, studentId: user.studentId, assignmentId: a._id, assignmentPromptId: x.assignmentPromptId,
        choiceType: x.choiceType || [], matchTheFollowing: x.matchTheFollowing || [], fillInTheBlanks: x.fillInTheBlanks || [],
        singleAnswer: (x.singleAnswer || []).map((s) => ({ ...s, answers: (s.answers || []).map((t, i) => ({ _id: `${x.assignmentPromptId}-A${i}`, answerText: t.answerText })) })),
        attachments: x.attachments || [], staffEvaluation: [], updatedAt: iso(Date.now()),
      };
    }
    return ok('Answers saved', { assignmentPromptAnswerId: answers.map((x) => w.promptAnswers[x.assignmentPromptId]._id).join(',') || null });
  }));

  route('POST', API + '/v1/assignment-answer/create', authed((req, ctx) => {
    const b = ctx.body;
    const { refused, a, w } = openWork(ctx, b.assignmentId, b.studentId);
    if (refused) return refused;
    if (!['pending', 'submitted'].includes(b.status)) return fail(400, 'status must be pending or submitted');
    const answer = Array.isArray(b.assignmentAnswer) && b.assignmentAnswer[0];
    if (answer) w.answer = { _id: `ANS-${a._id}`, value: String(answer.value || ''), attachments: (answer.attachments || []).map((f) => ({ url: f.url, signedUrl: f.signedUrl, size: f.sizeInKb, name: f.name })) };
    if (b.status === 'submitted') {
      if (!a.prompts.length && !(w.answer && (w.answer.value.trim() || w.answer.attachments.length))) return fail(400, 'Write an answer or attach a file before submitting');
      if (w.noOfAttempt >= a.totalAttempts) return fail(400, 'No attempts left');
      Object.assign(w, { status: 'submitted', isDraft: false, noOfAttempt: w.noOfAttempt + 1, submittedAt: iso(Date.now()) });
    } else {
      w.isDraft = true;
    }
    return ok(b.status === 'submitted' ? 'Assignment submitted' : 'Draft saved', { assignmentPromptAnswerId: `SD-${a._id}-${b.studentId}` });
  }));

  route('POST', API + '/v1/assignment-course/get-clo-slo', authed((req, ctx) => {
    const sessions = Array.isArray(ctx.body.sessionIds) ? ctx.body.sessionIds : [];
    if (!ctx.body.courseId) return fail(400, 'courseId is required');
    const list = state.assignmentOutcomes.filter((o) => o.courseId === ctx.body.courseId && (!sessions.length || o.sessionIds.some((s) => sessions.includes(s))));
    return { message: 'Data retrieved', data: list.map(({ courseId, sessionIds, ...o }) => o) };
  }));

  // ---- files ------------------------------------------------------------------------------------
  route('GET', API + '/v1/assignment-settings/active-image-url', authed((req, ctx) => {
    const f = fileOf(ctx.query.get('url') || '', ctx.host);
    return f ? { message: 'Signed URL', data: { signedUrl: f.signedUrl } } : fail(404, 'File not found');
  }));

  route('POST', API + '/v1/assignment-settings/upload-attachment', authed((req, ctx) => {
    const name = ctx.body.file && ctx.body.file.filename;
    if (!name) return fail(400, 'Attach a file in the "file" part');
    const key = `uploads/${crypto.randomBytes(6).toString('hex')}-${name}`;
    state.assignmentFiles.set(key, { name, content: ctx.body.file.data });
    const f = fileOf(key, ctx.host);
    return { message: 'Data retrieved', data: { url: f.url, signedUrl: f.signedUrl, size: f.size, name: f.name } };
  }));

  route('GET', '/assignment-files/:key', (req, ctx) => {
    const f = fileOf(ctx.params.key, ctx.host);
    if (!f || !f.signedUrl.endsWith(`signature=${ctx.query.get('signature')}`)) return fail(403, 'Signature does not match');
    const content = state.assignmentFiles.get(ctx.params.key).content; // seeded text or uploaded bytes
    return Buffer.isBuffer(content) ? { bytes: content } : { html: content };
  });

  // ---- comments ---------------------------------------------------------------------------------
  route('GET', API + '/v1/assignment-comments/list/:assignmentId/:studentId', authed((req, ctx) => {
    const user = who(ctx, ctx.params.studentId);
    if (!user) return forbidden();
    const a = assignmentOf(ctx.params.assignmentId, user);
    if (!a) return fail(404, 'Assignment not found');
    const c = comments(a, user);
    return { message: 'Data retrieved', status: true, data: { _id: `CL-${a._id}-${user.studentId}`, comments: c ? c.comments : [] } };
  }));

  route('POST', API + '/v1/assignment-comments/update', authed((req, ctx) => {
    const user = who(ctx, ctx.body.studentId);
    if (!user) return forbidden();
    const a = assignmentOf(ctx.body.assignmentId, user);
    if (!a) return fail(404, 'Assignment not found');
    const c = ctx.body.comments || {};
    const attachments = Array.isArray(c.attachments) ? c.attachments : [];
    if (!String(c.message || '').trim() && !attachments.length) return fail(400, 'Write a comment or attach a file');
    let list = comments(a, user);
    if (!list) state.assignmentComments.push(list = { assignmentId: a._id, studentId: user.studentId, comments: [] });
    list.comments.push({
      _id: `CM${state.assignmentComments.reduce((n, x) => n + x.comments.length, 0) + 1}`, message: String(c.message || ''),
      staffId: '', staffName: '', studentId: user.studentId, studentName: `${user.name.first} ${user.name.last}`, time: c.time || iso(Date.now()),
      attachments: attachments.map((f, i) => ({ _id: `CA${Date.now()}${i}`, name: f.name, url: f.url, signedUrl: f.signedUrl, size: f.size })),
    });
    return { message: 'Comment added', status: true, data: { _id: `CL-${a._id}-${user.studentId}`, comments: list.comments } };
  }));

  // ---- rubrics ----------------------------------------------------------------------------------
  route('GET', API + '/v1/assignment-rubrics/listAssignmentRubrics', authed((req, ctx) => {
    const ids = ctx.query.getAll('rubricsIds[]');
    if (!ids.length) return fail(400, 'rubricsIds[] is required');
    return { message: 'Data retrieved', data: state.assignmentRubrics.filter((r) => ids.includes(r._id)) };
  }));

  // ---- the web flow -----------------------------------------------------------------------------
  route('GET', '/web/mobileFlow/assignment/student', (req, ctx) => {
    const api = `http://${ctx.host}/api/v1/assignment/list-student-assignment`;
    return { html: `<!doctype html><html><head><title>Assignments</title></head><body>
<h1>Assignments</h1><p id="who">Waiting for the app's sign-in…</p><ul id="list"></ul>
<label>Attach a file <input type="file" id="file" accept="image/*"></label>
<script>
window.addEventListener('message', async (e) => {
  const input = JSON.parse(e.data);
  document.getElementById('who').textContent = 'Student ' + input.user_id;
  const r = await fetch('${api}?status=pending&courseId=&pageNo=1&limit=50&studentId=' + input.user_id,
    { headers: { Authorization: 'Bearer ' + input.access_token, _institution_calendar_id: input.institutionCalendar } });
  const body = await r.json();
  document.getElementById('list').innerHTML = (body.data ? body.data.assignments : []).map((a) => '<li>' + a.title + '</li>').join('');
});
</script></body></html>` };
  });
};
