#NAME "Sample English-Russian"
#INDEX_LANGUAGE "English"
#CONTENTS_LANGUAGE "Russian"

apple
	[m1][p]noun[/p] [trn]яблоко[/trn]
	[m2][ex][lang id=1033]an apple a day[/lang] — яблоко в день[/ex]
	[m1][p]разг[/p] [trn]что-то очень хорошее[/trn]
apply
	[m1][p]v[/p] [trn]применять[/trn]
	[m2][ex][lang id=1033]apply the rule[/lang] — применить правило[/ex]
	[m1][trn]обращаться[/trn]
run
	[m1][t]rʌn[/t]
	[m1][p]v[/p] [trn]бежать[/trn]
	[m2][ex][lang id=1033]to run fast[/lang] — быстро бежать[/ex]
	[m1][p]noun[/p] [trn]бег[/trn]
word
	[m1][p]noun[/p] [trn]слово[/trn]
