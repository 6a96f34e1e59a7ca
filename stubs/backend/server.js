// Stand-in for the app's REST backend: a small local http + socket.io server for the start command and tests.
'use strict';

const http = require('http');
const fs = require('fs');
const path = require('path');
const { Server } = require('socket.io');

// ---- arguments ---------------------------------------------------------------
function parseArgs(argv) {
  const opts = { port: 0, seed: path.join(__dirname, 'seed.json') };
  for (let i = 0; i < argv.length; i++) {
    const a = argv[i];
    if (a === '--port') opts.port = Number(argv[++i]);
    else if (a.startsWith('--port=')) opts.port = Number(a.slice(7));
    else if (a === '--seed') opts.seed = path.resolve(argv[++i]);
    else if (a.startsWith('--seed=')) opts.seed = path.resolve(a.slice(7));
    else throw new Error('Unknown argument: ' + a);
  }
  if (!Number.isInteger(opts.port) || opts.port < 0 || opts.port > 65535) {
    throw new Error('Invalid --port');
  }
  return opts;
}

const opts = parseArgs(process.argv.slice(2));

// ---- in-memory state ---------------------------------------------------------
const seed = JSON.parse(fs.readFileSync(opts.seed, 'utf8'));
const state = {
  institutes: Array.isArray(seed.institutes) ? seed.institutes : [],
  users: Array.isArray(seed.users) ? seed.users : [],
};

// ---- router ------------------------------------------------------------------
const routes = [];

/** Registers a handler: handler(req, ctx) returns {status?, body} or a plain object (sent as 200 JSON). */
function route(method, pattern, handler) {
  const keys = [];
  const re = new RegExp('^' + pattern.replace(/\/:([A-Za-z0-9_]+)/g, (_, k) => {
    keys.push(k);
    return '/([^/]+)';
  }) + '/?$');
  routes.push({ method: method.toUpperCase(), re, keys, handler });
}

function sendJson(res, status, body) {
  const text = JSON.stringify(body);
  res.writeHead(status, {
    'Content-Type': 'application/json; charset=utf-8',
    'Content-Length': Buffer.byteLength(text),
  });
  res.end(text);
}

function readBody(req) {
  return new Promise((resolve, reject) => {
    const chunks = [];
    req.on('data', (c) => chunks.push(c));
    req.on('end', () => resolve(Buffer.concat(chunks).toString('utf8')));
    req.on('error', reject);
  });
}

async function parseBody(req) {
  const raw = await readBody(req);
  if (!raw) return {};
  const type = String(req.headers['content-type'] || '');
  if (type.includes('application/x-www-form-urlencoded')) {
    return Object.fromEntries(new URLSearchParams(raw));
  }
  return JSON.parse(raw);
}

function hostOf(req) {
  return req.headers.host || `127.0.0.1:${server.address().port}`;
}

async function handle(req, res) {
  const url = new URL(req.url, 'http://' + hostOf(req));
  const method = req.method.toUpperCase();
  const found = routes.find((r) => r.method === method && r.re.test(url.pathname));
  if (!found) {
    sendJson(res, 404, { status: false, message: 'Not found' });
    return;
  }
  const m = found.re.exec(url.pathname);
  const params = {};
  found.keys.forEach((k, i) => { params[k] = decodeURIComponent(m[i + 1]); });
  let body = {};
  if (method === 'POST' || method === 'PUT' || method === 'PATCH') {
    try {
      body = await parseBody(req);
    } catch (e) {
      sendJson(res, 400, { status: false, message: 'Invalid JSON body' });
      return;
    }
  }
  const ctx = { url, query: url.searchParams, params, body, host: hostOf(req), state };
  const out = await found.handler(req, ctx);
  if (out && typeof out.status === 'number' && 'body' in out) sendJson(res, out.status, out.body);
  else sendJson(res, 200, out);
}

// ---- routes ------------------------------------------------------------------
function collegeFor(inst, host) {
  const origin = 'http://' + host;
  return {
    collegeName: inst.collegeName ?? null,
    type: inst.type ?? null,
    socketUrl: origin + '/',
    baseUrl: origin + '/api/',
    faceUrl: origin + '/face/',
    webUrl: origin + '/web/',
    chatApiKey: inst.chatApiKey ?? null,
    blinkUrl: origin + '/web/liveness.html',
    country: inst.country ?? null,
    collegeImage: inst.collegeImage ?? null,
    collegeCode: inst.collegeCode ?? null,
    configName: inst.configName ?? null,
    offlineFaceUrl: inst.offlineFaceUrl ?? null,
    smsService: inst.smsService ?? null,
    biometricLogin: inst.biometricLogin ?? null,
    dcHelpUrl: origin + '/help',
    sso: inst.sso ?? null,
    // CollegeListModel.teams is a non-null Kotlin type, so an institute without Teams SSO gets an empty object.
    teams: inst.teams ?? {},
  };
}

route('GET', '/v1/institutions/institutionList', (req, ctx) => {
  const code = (ctx.query.get('code') || '').trim().toLowerCase();
  const list = code
    ? ctx.state.institutes.filter((i) => String(i.collegeCode || '').toLowerCase() === code)
    : [];
  return {
    status_code: 200,
    status: true,
    message: list.length ? 'Institution found' : 'No institution found for this code',
    data: { collegeList: list.map((i) => collegeFor(i, ctx.host)) },
  };
});

route('POST', '/__event', (req, ctx) => {
  const name = ctx.body && ctx.body.event;
  if (typeof name !== 'string' || !name) {
    return { status: 400, body: { status: false, message: 'event is required' } };
  }
  io.emit(name, ctx.body.data);
  return { status: true };
});

// ---- server ------------------------------------------------------------------
const server = http.createServer((req, res) => {
  handle(req, res).catch((e) => {
    if (!res.headersSent) sendJson(res, 500, { status: false, message: String(e && e.message || e) });
    else res.end();
  });
});

// socket.io attaches its own 'request' listener for /socket.io/ and leaves other paths to ours.
const io = new Server(server, { cors: { origin: '*' } });

server.listen(opts.port, '127.0.0.1', () => {
  process.stdout.write(`BACKEND_PORT=${server.address().port}\n`);
});

function shutdown() {
  io.close();
  server.close(() => process.exit(0));
  setTimeout(() => process.exit(0), 1000).unref();
}
process.on('SIGINT', shutdown);
process.on('SIGTERM', shutdown);
