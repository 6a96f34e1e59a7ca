// Documents (DocumentService) for the backend stand-in: the course and session materials of the seeded courses.
// A document belongs to a course (the sessionTemplates' courseId) and to some of its sessions (template ids); a student
// sees the documents of the courses whose sessions he is in. Seed: seed/documents.json (`documents`).
//
//   GET  /api/v1/elmeno/document/course              [auth] ?studentId&courseId&search&limit&pageNo        a course's documents
//   GET  /api/v1/elmeno/document/session             [auth] ?studentId&courseId&sessionId&search&limit&pageNo  a session's documents
//   GET  /api/v1/elmeno/document/sessions            [auth] ?studentId&courseId&sessionId&starred&limit&pageNo  the student's documents
//   GET  /api/v1/elmeno/document/course-documents    [auth] ?studentId&courseId&starred&limit&pageNo        a course's documents
//   GET  /api/v1/elmeno/document/user                [auth] ?studentId&starred&limit&pageNo                 the student's documents
//   GET  /api/v1/elmeno/document/:documentId         [auth] one document: its file's URL
//   PUT  /api/v1/elmeno/document/:documentId/star    [auth] ?studentId&starred                              stars or unstars it
//   GET  /files/:name                                       the document's file (a small PDF naming the document)
//   GET  /web/auth/viewer?url                               the web viewer's page for a document's file
// A session id (sessionId) names a session template (T1), its session (SS1) or one day of it (T1-2026-12-16).
'use strict';

module.exports = (h) => {
  const { route, API, ok, fail, authed, who, forbidden, state, lower } = h;

  h.onReset((seed) => {
    state.documents = JSON.parse(JSON.stringify(seed.documents || []));
  });

  const templatesOf = (courseId) => state.sessionTemplates.filter((t) => t.courseId === courseId);
  const canSee = (user, d) => templatesOf(d.courseId).some((t) => t.users.includes(user.studentId));
  const inSession = (d, sessionId) => d.templateIds.some((id) => {
    const t = state.sessionTemplates.find((x) => x._id === id);
    return t && (sessionId === t._id || sessionId === t.sessionId || String(sessionId).startsWith(t._id + '-'));
  });
  const fileUrl = (ctx, d) => `http://${ctx.host}/files/${d.file}`;

  function course(courseId, user) {
    const t = templatesOf(courseId)[0] || {};
    return {
      _course_id: courseId, course_name: t.courseName ?? null, course_code: courseId, course_type: t.courseType ?? null,
      program_name: t.programName ?? null, _program_id: user.enrolledProgram?._program_id ?? null, year_no: t.yearNo ?? null,
      level_no: t.levelNo ?? null, term: t.term ?? null, _institution_calendar_id: user.institutionCalendar ?? null, sessions: [],
    };
  }

  function staffOf(courseId, staffId) {
    const t = templatesOf(courseId).find((x) => x.staff._id === staffId);
    return t ? { _id: t.staff._id, name: t.staff.name } : null;
  }

  function item(ctx, d) {
    const user = ctx.auth.user;
    return {
      _id: d._id, name: d.name, type: 'file', url: fileUrl(ctx, d), starred: d.starredBy.includes(user.studentId),
      updatedAt: d.updatedAt, courseAdmin: false, uploadedBy: staffOf(d.courseId, d.uploadedBy), courseDetail: course(d.courseId, user),
      sessions: d.templateIds.map((id) => state.sessionTemplates.find((t) => t._id === id)).filter(Boolean).map((t) => ({
        _id: t.sessionId, type: t.type, sub_type: t.sessionType, title: t.title, topic: t.topic,
        delivery_symbol: t.deliverySymbol, delivery_no: String(t.deliveryNo), _course_id: t.courseId, course_name: t.courseName,
      })),
    };
  }

  /** A page of the user's documents that pass [keep], newest first: limit (10) per page, pageNo from 1. */
  function page(ctx, keep) {
    const { query } = ctx;
    const user = who(ctx, query.get('studentId'));
    if (!user) return forbidden();
    const search = lower(query.get('search'));
    const type = lower(query.get('type'));
    const starred = query.get('starred') === 'true';
    const list = state.documents
      .filter((d) => canSee(user, d) && keep(d))
      .filter((d) => !search || lower(d.name).includes(search))
      .filter((d) => !type || lower(d.file).endsWith('.' + type))
      .filter((d) => !starred || d.starredBy.includes(user.studentId))
      .sort((a, b) => Date.parse(b.updatedAt) - Date.parse(a.updatedAt));
    const limit = Math.max(1, Number(query.get('limit')) || 10);
    const pageNo = Math.max(1, Number(query.get('pageNo')) || 1);
    const totalPages = Math.ceil(list.length / limit);
    return {
      ...ok(list.length ? 'Documents' : 'No documents', list.slice((pageNo - 1) * limit, pageNo * limit).map((d) => item(ctx, d))),
      totalDoc: list.length, totalPages, currentPage: pageNo,
    };
  }

  const byCourse = (req, ctx) => {
    const courseId = ctx.query.get('courseId');
    return courseId ? page(ctx, (d) => d.courseId === courseId) : fail(400, 'courseId is required');
  };
  route('GET', API + '/v1/elmeno/document/course', authed(byCourse));
  route('GET', API + '/v1/elmeno/document/course-documents', authed(byCourse));

  route('GET', API + '/v1/elmeno/document/session', authed((req, ctx) => {
    const sessionId = ctx.query.get('sessionId');
    if (!sessionId) return fail(400, 'sessionId is required');
    const courseId = ctx.query.get('courseId');
    return page(ctx, (d) => (!courseId || d.courseId === courseId) && inSession(d, sessionId));
  }));

  route('GET', API + '/v1/elmeno/document/sessions', authed((req, ctx) => {
    const [courseId, sessionId] = [ctx.query.get('courseId'), ctx.query.get('sessionId')];
    return page(ctx, (d) => (!courseId || d.courseId === courseId) && (!sessionId || inSession(d, sessionId)));
  }));
  route('GET', API + '/v1/elmeno/document/user', authed((req, ctx) => page(ctx, () => true)));

  const visible = (ctx) => {
    const d = state.documents.find((x) => x._id === ctx.params.documentId);
    return d && canSee(ctx.auth.user, d) ? d : null;
  };

  route('GET', API + '/v1/elmeno/document/:documentId', authed((req, ctx) => {
    const d = visible(ctx);
    return d ? ok('Document', { _id: d._id, url: fileUrl(ctx, d) }) : fail(404, 'Document not found');
  }));

  route('PUT', API + '/v1/elmeno/document/:documentId/star', authed((req, ctx) => {
    const user = who(ctx, ctx.query.get('studentId'));
    if (!user) return forbidden();
    const d = visible(ctx);
    if (!d) return fail(404, 'Document not found');
    const starred = ctx.query.get('starred');
    if (starred !== 'true' && starred !== 'false') return fail(400, 'starred must be true or false');
    d.starredBy = d.starredBy.filter((id) => id !== user.studentId).concat(starred === 'true' ? [user.studentId] : []);
    return ok(starred === 'true' ? 'Document starred' : 'Document unstarred', { _id: d._id, starred: starred === 'true' });
  }));

  /** A one-page PDF that shows the document's name. */
  function pdf(title) {
    const text = title.replace(/[\\()]/g, (c) => '\\' + c);
    const stream = `BT /F1 18 Tf 72 720 Td (${text}) Tj ET`;
    const objects = [
      '<< /Type /Catalog /Pages 2 0 R >>',
      '<< /Type /Pages /Kids [3 0 R] /Count 1 >>',
      '<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>',
      '<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>',
      `<< /Length ${stream.length} >>\nstream\n${stream}\nendstream`,
    ];
    let out = '%PDF-1.4\n';
    const offsets = objects.map((o, i) => { const at = out.length; out += `${i + 1} 0 obj\n${o}\nendobj\n`; return at; });
    const xref = out.length;
    out += `xref\n0 ${objects.length + 1}\n0000000000 65535 f \n` + offsets.map((o) => `${String(o).padStart(10, '0')} 00000 n \n`).join('');
    out += `trailer\n<< /Size ${objects.length + 1} /Root 1 0 R >>\nstartxref\n${xref}\n%%EOF\n`;
    return out;
  }

  route('GET', '/files/:name', (req, ctx) => {
    const d = state.documents.find((x) => x.file === ctx.params.name);
    return d ? { bytes: Buffer.from(pdf(d.name), 'latin1'), type: 'application/pdf' } : fail(404, 'No such file');
  });

  const escape = (s) => String(s).replace(/[&<>"]/g, (c) => ({ '&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;' }[c]));
  route('GET', '/web/auth/viewer', (req, { query }) => {
    const url = query.get('url') || '';
    const d = state.documents.find((x) => url.endsWith('/files/' + x.file));
    if (!d) return { html: '<!doctype html><title>Viewer</title><p>This file cannot be shown.</p>' };
    return { html: `<!doctype html><title>${escape(d.name)}</title><h1>${escape(d.name)}</h1><embed src="${escape(url)}" type="application/pdf" width="100%" height="90%">` };
  });
};
