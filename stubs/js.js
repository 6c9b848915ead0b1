1:100:0:Bibit Jagung
2:250:1:Pupuk
3:40:0:Air
