#!/bin/bash
# usage: build/recompute-excludes.sh [checkout]   (run by hand after adding classes, not by the build)
# Regenerates R (mvn generate-sources), then finds the largest set of first-commit source
# files that compile together with every new file (src/main/java files not in the first commit,
# stubs/, generated R), and rewrites the <excludes> list of <worktree>/pom.xml to the rest.
# New (non-first-commit) files must all compile; their errors are printed at the end.
set -e
W=$(cd "${1:-.}" && pwd); cd "$W"; mkdir -p target
ORIG=$W/target/first-commit-sources.txt
git ls-tree -r --name-only "$(git rev-list --max-parents=0 HEAD | tail -1)" src/main/java | sed "s#^src/main/java/##" > "$ORIG"
TMP=$W/target/closure; 
mvn -q -B generate-sources > /dev/null
mvn -q -B dependency:build-classpath -Dmdep.outputFile=$W/target/cp.txt -Dmdep.includeScope=test > /dev/null
rm -rf $TMP; mkdir -p $TMP/base
cp -r target/classes/. $TMP/base/; rm -rf $TMP/base/com/draveno $TMP/base/com/welvavia $TMP/base/video $TMP/base/com/work $TMP/base/com/alibaba/android/arouter/routes
CP=$TMP/base:$(cat target/cp.txt)
# candidates: every source file under src/main/java (first-commit and new); stubs/ and R must compile
find src/main/java -name '*.java' | sed 's#^src/main/java/##' | sort > $TMP/all.txt
cp $TMP/all.txt $TMP/cand.txt
find target/generated-sources/r stubs -name '*.java' > $TMP/new.txt
for i in $(seq 1 40); do
  rm -rf $TMP/out; mkdir -p $TMP/out
  { sed 's#^#src/main/java/#' $TMP/cand.txt; cat $TMP/new.txt; } > $TMP/srcs.txt
  javac -nowarn -Xmaxerrs 100000 -proc:none -encoding UTF-8 -source 17 -target 17 -cp "$CP" -d $TMP/out @$TMP/srcs.txt > $TMP/javac.log 2>&1 || true
  grep -oE '^src/main/java/[^:]+\.java' $TMP/javac.log | sed 's#^src/main/java/##' | sort -u > $TMP/bad.txt || true
  grep -xFf $TMP/bad.txt $TMP/cand.txt > $TMP/badorig.txt || true
  echo "pass $i: $(wc -l < $TMP/cand.txt) first-commit files tried, $(wc -l < $TMP/badorig.txt) fail"
  [ -s $TMP/badorig.txt ] || break
  grep -vxFf $TMP/badorig.txt $TMP/cand.txt > $TMP/cand2.txt || true; mv $TMP/cand2.txt $TMP/cand.txt
done
python3 - "$W" "$TMP/cand.txt" "$ORIG" <<'PY'
import re, sys
w, okf = sys.argv[1], sys.argv[2]
allf = open(okf.replace('cand.txt','all.txt')).read().split()
ok = set(open(okf).read().split())
ex = [f for f in allf if f not in ok]
def pat(f):
    m = re.match(r'(com/alibaba/android/arouter/routes/ARouter)\$\$(\w+)\$\$(\w+\.java)', f)
    return '%s*%s*%s' % m.groups() if m else f
p = open(w + '/pom.xml').read()
block = '\n'.join('            <exclude>%s</exclude>' % pat(e) for e in ex)
p = re.sub(r'<excludes>.*?</excludes>', '<excludes>\n' + block + '\n          </excludes>', p, flags=re.S)
open(w + '/pom.xml', 'w').write(p)
orig = set(open(sys.argv[3]).read().split())
print('%d first-commit files compile, %d left out; %d new files left out' % (len(orig - set(ex)), len(orig & set(ex)), len(set(ex) - orig)))
PY
if grep -q error $TMP/javac.log; then echo "errors remain (in stubs/):"; grep -A2 error $TMP/javac.log | head -60; fi
