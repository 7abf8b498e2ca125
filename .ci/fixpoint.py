#!/usr/bin/env python3
"""Compile check for the whole tree: which first-commit files compile, and the pom's excludes list.

Usage (from the project's root; the class path comes from maven once, into target/classpath.txt):
  python3 .ci/fixpoint.py [--write] [--show PATTERN ...]
- runs aapt on src/main/res into a private temp dir (aapt errors are printed and stop it),
- compiles src/main/java + stubs/ + R with javac, repeatedly dropping every file that has errors,
  until the rest compiles. Files whose errors came from a dropped dependency are dropped too.
- prints the dropped files; errors of each dropped file (the round it was dropped) go to the log
  file named at the end; --show PATTERN prints the logged errors of dropped files whose path contains PATTERN.
- NEW (not first-commit) files that fail are listed as NEW-FILE FAILURES: those are someone's work in progress.
- --write rewrites the pom's EXCLUDES and TEST EXCLUDES blocks (the OUT FOR GOOD block stays as written).
"""
import os,re,subprocess,sys,collections,tempfile,shutil
root=os.environ.get('FIXROOT',os.getcwd())
cpf=root+'/target/classpath.txt'
if not os.path.exists(cpf):
    subprocess.run(['mvn','-q','-B','dependency:build-classpath','-Dmdep.includeScope=test','-Dmdep.outputFile='+cpf],cwd=root,check=True)
cp=open(cpf).read().strip()
tmp=tempfile.mkdtemp(prefix='fixpoint-')
java=root+'/src/main/java'
allsrc=[]
for d in (java, root+'/stubs'):
    for dp,dn,fn in os.walk(d):
        for f in fn:
            if f.endswith('.java'): allsrc.append(os.path.join(dp,f))
allsrc=[f for f in allsrc if not f.endswith('com/talretor/hb/app/R.java')]
gen=tmp+'/r'; os.makedirs(gen)
fw='/usr/share/android-framework-res/framework-res.apk'
for extra in ([],['--custom-package','com.meltezo.game.res']):
    r=subprocess.run(['aapt','package','-f','-m','-J',gen,'-M',root+'/src/main/AndroidManifest.xml','-S',root+'/src/main/res','-I',fw]+extra,capture_output=True,text=True)
    if r.returncode!=0:
        print('AAPT FAILED:\n'+r.stderr,file=sys.stderr); shutil.rmtree(tmp); sys.exit(4)
gens=[os.path.join(dp,f) for dp,dn,fn in os.walk(gen) for f in fn if f.endswith('.java')]
base=subprocess.run(['git','-C',root,'rev-list','--max-parents=0','HEAD'],capture_output=True,text=True).stdout.split()[-1]
first=set(subprocess.run(['git','-C',root,'ls-tree','-r','--name-only',base,'--','src/main/java'],capture_output=True,text=True).stdout.split())
pom=open(root+'/pom.xml').read()
forgood=set()
if '<!-- OUT FOR GOOD' in pom:
    blk=pom[pom.index('<!-- OUT FOR GOOD'):pom.index('<!-- END OUT FOR GOOD')]
    forgood={java+'/'+x for x in re.findall(r'<exclude>([^<]+)</exclude>',blk)}
allsrc=[f for f in allsrc if f not in forgood]
excluded=set(); log={}
out=tmp+'/o'
while True:
    os.makedirs(out,exist_ok=True)
    files=[f for f in allsrc if f not in excluded and os.path.exists(f)]+gens
    r=subprocess.run(['javac','-nowarn','-encoding','UTF-8','-Xmaxerrs','100000','-proc:none','-d',out,'-cp',cp,'-sourcepath','/nonexistent']+files,capture_output=True,text=True)
    bad=collections.defaultdict(list); curf=None
    for line in r.stderr.splitlines():
        m=re.match(r'^(/\S+\.java):\d+: error',line)
        if m: curf=m.group(1); bad[curf].append(line)
        elif curf and not re.match(r'^\d+ errors?$',line): bad[curf].append(line)
    if r.returncode==0: break
    if not bad:
        print(r.stderr[-3000:],file=sys.stderr); sys.exit(2)
    for f,ls in bad.items(): log[f]=ls
    excluded|=set(bad)
# tests: compile src/test/java against what compiled, dropping test files that fail
tests=[os.path.join(dp,f) for dp,dn,fn in os.walk(root+'/src/test/java') for f in fn if f.endswith('.java')]
tbad=set()
while tests:
    tout=tmp+'/t'; os.makedirs(tout,exist_ok=True)
    tf=[f for f in tests if f not in tbad and os.path.exists(f)]
    if not tf: break
    r=subprocess.run(['javac','-nowarn','-encoding','UTF-8','-Xmaxerrs','100000','-proc:none','-d',tout,'-cp',out+':'+cp,'-sourcepath','/nonexistent']+tf,capture_output=True,text=True)
    if r.returncode==0: break
    b=collections.defaultdict(list); curf=None
    for line in r.stderr.splitlines():
        m=re.match(r'^(/\S+\.java):\d+: error',line)
        if m: curf=m.group(1); b[curf].append(line)
        elif curf: b[curf].append(line)
    if not b: print(r.stderr[-3000:],file=sys.stderr); sys.exit(2)
    for f,ls in b.items(): log[f]=ls
    tbad|=set(b)
shutil.rmtree(tmp)
logf=root+'/target/fixpoint-errors.log'; os.makedirs(root+'/target',exist_ok=True)
with open(logf,'w') as fh:
    for f in sorted(log): fh.write('\n'.join(log[f])+'\n')
rel=sorted(os.path.relpath(f,root) for f in excluded)
old=[f for f in rel if f in first]; new=[f for f in rel if f not in first]
args=sys.argv[1:]
if '--show' in args:
    pats=args[args.index('--show')+1:]
    for f in sorted(log):
        if any(p in f for p in pats): print('\n'.join(log[f]))
else:
    for f in old: print(f)
tb=sorted(os.path.relpath(f,root+'/src/test/java') for f in tbad)
if tb: print('TEST FILES FAILING:',*tb,sep='\n  ',file=sys.stderr)
if new:
    print('NEW-FILE FAILURES (work in progress):',*new,sep='\n  ',file=sys.stderr)
print('%d first-commit files out of the build (of %d); %d new files failing; errors: %s'%(len(old),len(first),len(new),logf),file=sys.stderr)
if '--write' in args:
    areas=collections.OrderedDict((k,[]) for k in ['alvoVan/max','com/talretor/hb/app/ui/activity','com/talretor/hb/app/ui/fill','com/talretor/hb/app/ui/adapter','com/talretor/hb/app/ui/view','com/talretor/hb/app/ui','com/talretor/hb/app/util','com/talretor/hb/app/wxapi','com/talretor/hb/app','com/meltezo/game','com/norvarel/jifenqiang','com/lordafen/complete'])
    for f in old:
        f=os.path.relpath(f,'src/main/java')
        for k in areas:
            if f.startswith(k+'/'): areas[k].append(f); break
    blk=['            <!-- EXCLUDES: first-commit files that don\'t compile yet (README, "Out of the build") -->']
    for k,v in areas.items():
        blk.append('            <!-- %s -->'%k)
        blk+=['            <exclude>%s</exclude>'%f for f in v]
        blk.append('            <!-- end %s -->'%k)
    blk.append('            <!-- work in progress: new files that fail now -->')
    for f in new:
        f=f.split('/',1)[1] if f.startswith('stubs/') else os.path.relpath(f,'src/main/java')
        blk.append('            <exclude>%s</exclude>'%f)
    blk.append('            <!-- END EXCLUDES -->')
    p=open(root+'/pom.xml').read()
    s=p.index('            <!-- EXCLUDES'); e=p.index('<!-- END EXCLUDES -->')+len('<!-- END EXCLUDES -->')
    p=p[:s]+'\n'.join(blk)+p[e:]
    s=p.index('<!-- TEST EXCLUDES'); e=p.index('</testExcludes>')
    p=p[:s]+'<!-- TEST EXCLUDES -->\n'+''.join('            <testExclude>%s</testExclude>\n'%f for f in tb)+'          '+p[e:]
    open(root+'/pom.xml','w').write(p)
sys.exit(1 if new or tbad else 0)
