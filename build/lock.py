#!/usr/bin/env python3
"""Resolves Android libraries the way Gradle would and prints them as flat, pinned pom.xml <dependency> lines.
  python3 lock.py g:a:v ... [--test g:a:v ...] > deps.xml
Highest requested version wins; AAR or JAR by the POM's packaging; a KMP root module (its POM names a-android or a-jvm)
is left out in favour of that variant; JetBrains' multiplatform copies of androidx (org.jetbrains.androidx.*,
org.jetbrains.compose.*) are dropped; test roots get <scope>test</scope> for what main does not need. Each line
excludes all transitives, since the POMs often name AARs without <type>aar</type>. POMs are cached in ./.pomcache."""
import sys, os, re, urllib.request, xml.etree.ElementTree as ET
REPO = os.environ['REPO_URL'].rstrip('/')   # the registry's base URL (Maven 2 layout): the one Maven uses
CACHE = '.pomcache'
SKIP_GROUPS = ('org.jetbrains.androidx', 'org.jetbrains.compose')
SKIP = {'org.jetbrains.kotlin:kotlin-stdlib', 'org.jetbrains.kotlin:kotlin-stdlib-common', 'org.jetbrains.kotlin:kotlin-stdlib-jdk7',
        'org.jetbrains.kotlin:kotlin-stdlib-jdk8', 'junit:junit'}   # named in the pom by hand
EXCL = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'

def fetch(g, a, v):
    os.makedirs(CACHE, exist_ok=True)
    f = f'{CACHE}/{g}_{a}_{v}.pom'
    if not os.path.exists(f):
        try: data = urllib.request.urlopen(f"{REPO}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom", timeout=60).read()
        except Exception: data = b''
        tmp = f'{f}.{os.getpid()}'; open(tmp, 'wb').write(data); os.replace(tmp, f)
    d = open(f, 'rb').read()
    return ET.fromstring(re.sub(rb'\sxmlns="[^"]+"', b'', d, count=1)) if d else None

def vkey(v):
    out = []
    for t in re.split(r'[.\-]', v):
        if t.isdigit(): out.append((2, int(t), ''))
        else:
            q = {'alpha': -3, 'beta': -2, 'rc': -1}.get(re.sub(r'\d', '', t).lower(), 0)
            out.append((1 if q < 0 else 3, q, t))
    return out

def vmax(a, b): return a if b is None or vkey(a) >= vkey(b) else b

INFO = {}
def info(g, a, v):
    """(packaging or None if not served, [(g, a, v) of compile/runtime deps])"""
    if (g, a, v) in INFO: return INFO[(g, a, v)]
    p = fetch(g, a, v)
    if p is None: INFO[(g, a, v)] = (None, []); return INFO[(g, a, v)]
    chain, broken = [p], None
    while (par := chain[-1].find('parent')) is not None:
        q = fetch(*(par.findtext(x) for x in ('groupId', 'artifactId', 'version')))
        if q is None: broken = 'bom-missing:' + ':'.join(par.findtext(x) for x in ('groupId', 'artifactId', 'version')); break
        chain.append(q)
    props, managed = {}, {}
    for q in reversed(chain):
        if (pr := q.find('properties')) is not None: props.update({c.tag: (c.text or '').strip() for c in pr})
        for d in q.findall('dependencyManagement/dependencies/dependency'): managed[(d.findtext('groupId'), d.findtext('artifactId'))] = d.findtext('version')
    props.update({'project.version': v, 'version': v, 'project.groupId': g})
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s or '')
    deps = []
    for d in p.findall('dependencies/dependency'):
        dg, da = sub(d.findtext('groupId')), sub(d.findtext('artifactId'))
        dv = sub(d.findtext('version')) or sub(managed.get((dg, da)))
        if (d.findtext('scope') or 'compile').strip() not in ('compile', 'runtime') or (d.findtext('optional') or '').strip() == 'true': continue
        if dg.startswith(SKIP_GROUPS) or not dv: continue
        deps.append((dg, da, re.sub(r'^[\[(]([^,\])]+).*$', r'\1', dv)))
    pk = (p.findtext('packaging') or 'jar').strip()
    for d in p.findall('dependencyManagement/dependencies/dependency'):   # Maven must read imported BOMs, even with exclusions
        if (d.findtext('scope') or '').strip() == 'import' and fetch(sub(d.findtext('groupId')), sub(d.findtext('artifactId')), sub(d.findtext('version'))) is None:
            pk = 'bom-missing:' + ':'.join(sub(d.findtext(x)) for x in ('groupId', 'artifactId', 'version'))
    if {a + '-android', a + '-jvm'} & {x[1] for x in deps}: pk = 'pom'
    pk = broken or pk
    INFO[(g, a, v)] = (pk, deps)
    return INFO[(g, a, v)]

def resolve(roots):
    chosen = {}
    for g, a, v in roots: chosen[(g, a)] = vmax(v, chosen.get((g, a)))
    while True:
        changed, seen, stack = False, set(), [(g, a) for g, a, _ in roots]
        while stack:
            ga = stack.pop()
            if ga in seen: continue
            seen.add(ga)
            for dg, da, dv in info(*ga, chosen[ga])[1]:
                nv = vmax(dv, chosen.get((dg, da)))
                if nv != chosen.get((dg, da)): chosen[(dg, da)] = nv; changed = True
                stack.append((dg, da))
        if not changed: return {ga: chosen[ga] for ga in seen}

main, test, cur = [], [], None
cur = main
for x in sys.argv[1:]:
    if x == '--test': cur = test
    else: cur.append(tuple(x.split(':')))
m, t = resolve(main), resolve(main + test)
gas = {f'{g}:{a}' for g, a in t}
for (g, a), v in sorted(t.items()):
    pk = info(g, a, v)[0]
    if pk is None: print(f'<!-- NOT SERVED: {g}:{a}:{v} -->'); continue
    if pk.startswith('bom-missing:'): print(f'<!-- MAVEN CANNOT READ {g}:{a}:{v}: its parent or an imported BOM, {pk[12:]}, is not served -->'); continue
    if pk == 'pom' or f'{g}:{a}' in SKIP or f'{g}:{a}-jvm' in gas or f'{g}:{a}-android' in gas: continue
    line = f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
    line += '<type>aar</type>' if pk == 'aar' else ''
    line += '' if (g, a) in m else '<scope>test</scope>'
    print(f'    {line}{EXCL}</dependency>')
